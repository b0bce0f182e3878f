/*
 * Shows saved IBAN rows that can be swiped to reach edit and delete buttons. Each row is a
 * SwipeLayout in LayDown mode with a SwipeStateListener attached. Binding fills the texts and
 * avatar and wires row clicks, edit and delete to a SwipeItemListener, passing the row's
 * FavouriteModel rather than a position. Row clicks share one debounce timestamp across all rows,
 * and a Boolean tag on the row can turn its click off. setItems and setProfileBitmap each redraw
 * every row.
 */
package com.sysabex.paycell.ui.money_transfers.iban.saved_ibans.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.sysabex.paycell.ui.money_transfers.iban.SwipeStateListener;
import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;

public class SavedIbansWithSwipeAdapter extends RecyclerView.Adapter<SavedIbansWithSwipeAdapter.ViewHolder> {
    private static final String TAG = "SavedIbansWithSwipeAdapter";
    private Bitmap profileBitmap;
    /**
     * Starts at construction time and is shared by all rows and by both row click listeners. A
     * click within 250 ms of creation, or of the last handled row click, is dropped.
     */
    private long lastClickTime = System.currentTimeMillis();
    private long clickDelay = 250;
    private SwipeItemListener listener;

    /**
     * Held by reference and swapped wholesale by setItems.
     */
    private ArrayList<FavouriteModel> items;

    /**
     * The profile bitmap starts null, so rows show initials or the generic icon until
     * setProfileBitmap is called.
     */
    public SavedIbansWithSwipeAdapter(ArrayList<FavouriteModel> items, SwipeItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setProfileBitmap(Bitmap profileBitmap) {
        this.profileBitmap = profileBitmap;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_iban_with_swipe, parent, false);
        // The swipe container is found by id here, while the lines below also cast the inflated
        // root itself to SwipeLayout, so the row layout's root must be a SwipeLayout.
        SwipeLayout swipeLayout = view.findViewById(R.id.swipe_item);
        // In LayDown mode the hidden bottom view stays in place while the top view slides away to
        // uncover it.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        ((SwipeLayout) view).addSwipeListener(new SwipeStateListener());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FavouriteModel model = items.get(position);

        // The model is captured at bind time, so the click reports the item this row was last
        // bound to.
        holder.swipeLayout.setOnClickListener(view -> {
            /* If user touching continuously prevent to handle touch immediately */
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - lastClickTime < clickDelay) {
                return;
            }
            lastClickTime = currentClickTime;
            listener.onItemClick(model, holder.imgProfile);
        });

        holder.tvAlias.setText(model.getAlias());
        holder.tvFullName.setText(model.getFullName());
        holder.tvIban.setText(AmountFormatter.formatIban(model.getIban()));

        SwipeLayout itemLayout = (SwipeLayout) holder.itemView;
        // Reset to true on each bind so a recycled row starts out clickable; the click listener
        // below reads it back.
        itemLayout.setTag(true);
        itemLayout.setOnClickListener(view -> {
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - lastClickTime < clickDelay) {
                return;
            }
            lastClickTime = currentClickTime;

            // The row's tag tells whether it currently accepts clicks
            boolean itemClickable = true;
            // No tag counts as clickable; any tag that is set has to be a Boolean for this
            // unboxing cast.
            if (view.getTag() != null) {
                itemClickable = (boolean) view.getTag();
            }

            if (itemClickable && listener != null) {
                listener.onItemClick(model, holder.imgProfile);
            }
        });

        //Show profile image if user has
        if (profileBitmap != null) {
            // The photo branch clears the initials text and forces a redraw.
            holder.imgProfile.setImageBitmap(profileBitmap);
            holder.imgProfile.setText("");
            holder.imgProfile.invalidate();
        } else {
            //Show profile icon if not has initial
            String initial = AmountFormatter.getInitials(model.getName(), model.getSurname());
            // Empty or null initials fall back to the generic profile icon.
            if (TextUtils.isEmpty(initial)) {
                holder.imgProfile.setText("");
                holder.imgProfile.setImageDrawable(AppCompatResources.getDrawable(holder.imgProfile.getContext(), R.drawable.nd_profile_icon));
            } else {                                                                //Show initial
                holder.imgProfile.setText(initial);
                holder.imgProfile.setImageDrawable(AppCompatResources.getDrawable(holder.imgProfile.getContext(), R.drawable.nd_white_round));
                holder.imgProfile.setTextColorAndSize(itemLayout.getResources().getColor(R.color.nd_profile_icon_text_color), 40);
            }
        }

        // Delete and edit pass the row's model straight to the listener, without the debounce used
        // for row clicks.
        holder.deleteSavedIban.setOnClickListener(view -> {
            listener.onDeleteClick(model);
        });

        holder.editSavedIban.setOnClickListener(view -> {
            listener.onEditClick(model);
        });
    }

    /**
     * Redraws every row through notifyDataSetChanged, so no per-item change animations run.
     */
    public void setItems(ArrayList<FavouriteModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface SwipeItemListener {
        void onItemClick(FavouriteModel favouriteModel, TextCircularImageView imgProfile);

        void onDeleteClick(FavouriteModel itemToRemove);

        void onEditClick(FavouriteModel model);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipe_item)
        SwipeLayout swipeLayout;
        @BindView(R.id.img_saved_iban_profile)
        TextCircularImageView imgProfile;
        @BindView(R.id.tv_saved_iban_alias)
        TextView tvAlias;
        @BindView(R.id.tv_saved_iban_fullname)
        TextView tvFullName;
        @BindView(R.id.tv_saved_iban_iban)
        TextView tvIban;
        @BindView(R.id.edit_saved_iban)
        Button editSavedIban;
        @BindView(R.id.delete_saved_iban)
        Button deleteSavedIban;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
