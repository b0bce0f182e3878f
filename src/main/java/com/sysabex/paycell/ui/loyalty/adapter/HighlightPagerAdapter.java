package com.sysabex.paycell.ui.loyalty.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.WithImage;

import java.util.List;

/** One image page per highlight; a tap reports the item, the end of a touch restarts the slider. */
public class HighlightPagerAdapter extends PagerAdapter {
    public interface OnItemClickListener {
        void onItemClick(int index, Object item);
    }

    private final Context context;
    private List<WithImage> items;
    private final OnItemClickListener listener;
    private final Runnable onTouchEnd;
    private final int pagesPerScreen;

    public HighlightPagerAdapter(Context context, List<WithImage> items, OnItemClickListener listener, Runnable onTouchEnd, int pagesPerScreen) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.onTouchEnd = onTouchEnd;
        this.pagesPerScreen = pagesPerScreen;
    }

    public void updateItems(List<WithImage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public float getPageWidth(int position) {
        return 1f / pagesPerScreen;
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.ic_gray_placeholder);
        image.setOnClickListener(v -> listener.onItemClick(position, items.get(position)));
        image.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                onTouchEnd.run();
            }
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
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
