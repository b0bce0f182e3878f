/*
 * Shows saved IBAN rows without swipe actions: alias, full name, formatted IBAN and an avatar. The
 * avatar is one shared profile bitmap when set, otherwise the person's initials, otherwise a
 * generic icon. Row clicks are debounced with one timestamp shared by all rows. Each click is
 * reported by adapter position together with the avatar view.
 */
package com.sysabex.paycell.ui.money_transfers.iban.saved_ibans.adapters;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;

public class SavedIbansAdapter extends RecyclerView.Adapter<SavedIbansAdapter.ViewHolder> {
    private static final String TAG = "SavedIbansAdapter";
    /**
     * One photo shared by every row; setProfileBitmap swaps it and redraws them all.
     */
    private Bitmap profileBitmap;
    /**
     * Starts at construction time, so a click within 250 ms of the adapter being created is
     * dropped.
     */
    private long lastClickTime = System.currentTimeMillis();
    private long clickDelay = 250;
    private ItemClickListener listener;

    /**
     * Held by reference, not copied; getItemCount reads its current size.
     */
    private ArrayList<FavouriteModel> items;

    public SavedIbansAdapter(ArrayList<FavouriteModel> items, Bitmap profileBitmap, ItemClickListener listener) {
        this.items = items;
        this.profileBitmap = profileBitmap;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_iban, parent, false);
        ButterKnife.bind(this, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FavouriteModel data = items.get(position);
        holder.bind(data, listener);
    }

    public void setProfileBitmap(Bitmap profileBitmap) {
        this.profileBitmap = profileBitmap;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int position, TextCircularImageView imgProfile);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_saved_iban_profile)
        TextCircularImageView imgProfile;
        @BindView(R.id.tv_saved_iban_alias)
        TextView tvAlias;
        @BindView(R.id.tv_saved_iban_fullname)
        TextView tvFullName;
        @BindView(R.id.tv_saved_iban_iban)
        TextView tvIban;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called on every bind, so a recycled row gets a new click listener. The position is read
         * when the click happens, not when the row was bound.
         */
        public void bind(FavouriteModel model, ItemClickListener listener) {
            itemView.setOnClickListener(view -> {
                /* If user touching continuously prevent to handle touch immediately */
                long currentClickTime = System.currentTimeMillis();
                // If the last handled click was at 10,000 ms, a click at 10,200 gives 200 < 250
                // and is dropped without moving lastClickTime. One at 10,300 gives 300 and is
                // handled.
                if (currentClickTime - lastClickTime < clickDelay) {
                    return;
                }
                lastClickTime = currentClickTime;
                listener.onItemClick(getLayoutPosition(), imgProfile);
            });
            tvAlias.setText(model.getAlias());
            tvFullName.setText(model.getFullName());
            tvIban.setText(AmountFormatter.formatIban(model.getIban()));

            String initial = AmountFormatter.getInitials(model.getName(), model.getSurname());

            // Each branch sets both the image and the text, so a recycled row never keeps the
            // previous row's avatar.
            if (profileBitmap != null) {                                    //Show profile photo
                imgProfile.setImageBitmap(profileBitmap);
                imgProfile.setText("");
            } else if (TextUtils.isEmpty(initial)) {                        //Show profile icon
                imgProfile.setText("");
                imgProfile.setImageDrawable(AppCompatResources.getDrawable(imgProfile.getContext(), R.drawable.nd_profile_icon));
            } else {                                                         //Show initial
                imgProfile.setText(initial);
                imgProfile.setImageDrawable(AppCompatResources.getDrawable(imgProfile.getContext(), R.drawable.nd_white_round));
                // Initials are drawn on a white round background in the profile text colour at
                // size 40.
                imgProfile.setTextColorAndSize(imgProfile.getResources().getColor(R.color.nd_profile_icon_text_color), 40);
            }
        }
    }
}
