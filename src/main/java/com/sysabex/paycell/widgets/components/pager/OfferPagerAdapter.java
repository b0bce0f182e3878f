/*
 * Feeds a ViewPager one ImageView per offer, built in instantiateItem and removed in destroyItem.
 * The adapter keeps its own copy of the offer list, and setOffers replaces it whole. Each page
 * passes its position and offer to the listener on a tap, and runs onTouchReleased when a touch on
 * it ends.
 */
package com.sysabex.paycell.widgets.components.pager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.sysabex.paycell.data.models.response.WithImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of offer pictures: a tap opens the offer, and the slider starts again when the finger
 * leaves a page. Type 0 fills the page with the picture, any other type shows it whole.
 */
public class OfferPagerAdapter extends PagerAdapter {
    public interface OfferClickListener {
        void onOfferClick(int position, WithImage offer);
    }

    private final Context context;
    private final List<WithImage> offers = new ArrayList<>();
    private final OfferClickListener listener;
    private final Runnable onTouchReleased;
    private final int type;

    public OfferPagerAdapter(Context context, List<WithImage> offers, OfferClickListener listener, Runnable onTouchReleased, int type) {
        this.context = context;
        // Copies the elements, so later changes to the caller's list do not reach the pager until
        // setOffers is called.
        this.offers.addAll(offers);
        this.listener = listener;
        this.onTouchReleased = onTouchReleased;
        this.type = type;
    }

    public void setOffers(List<WithImage> offers) {
        this.offers.clear();
        this.offers.addAll(offers);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the ImageView itself, so a view matches only the object it was
        // returned as.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(type == 0 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        WithImage offer = offers.get(position);
        // A null or empty URL leaves the image blank instead of calling Picasso.
        if (offer.getImageUrl() != null && !offer.getImageUrl().isEmpty()) {
            Picasso.with(context).load(offer.getImageUrl()).into(image);
        }
        // Position and offer are captured when the page is built; the pages are rebuilt after
        // setOffers because getItemPosition returns POSITION_NONE.
        image.setOnClickListener(view -> listener.onOfferClick(position, offer));
        image.setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                onTouchReleased.run();
            }
            // Returning false leaves the event unconsumed, so the click listener and the pager's
            // swipe handling still receive it.
            return false;
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // No existing page keeps its place, so notifyDataSetChanged destroys and recreates every
        // page.
        return POSITION_NONE;
    }
}
