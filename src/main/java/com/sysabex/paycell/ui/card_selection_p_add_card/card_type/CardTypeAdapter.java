/*
 * Shows a list of merchants as card-type rows in a RecyclerView. onCreateViewHolder inflates the
 * row layout. onBindViewHolder fills the row with the merchant's logo, name and description and
 * installs a click handler that reports the row to the listener. The adapter keeps the list
 * reference it was given, so getItemCount and each bind read whatever that list holds at that
 * moment.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card.card_type;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.Logo;
import com.sysabex.paycell.widgets.ItemClickListener;

import java.util.List;

public class CardTypeAdapter extends RecyclerView.Adapter<CardTypeAdapter.ViewHolder> {

    private List<AppMerchant> merchants;
    private ItemClickListener<AppMerchant> listener;

    public CardTypeAdapter(List<AppMerchant> merchants, ItemClickListener<AppMerchant> listener) {
        this.merchants = merchants;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AppMerchant merchant = merchants.get(position);
        holder.bind(merchant);

        // The position is stored as the view's tag, so the click handler reads the index the row
        // was last bound for.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
            // A null listener is accepted; clicks then do nothing.
            if (listener == null) {
                return;
            }
            int pos = (int) view.getTag();
            // The merchant is looked up with the position captured when the row was bound, while
            // the reported index comes from the tag.
            AppMerchant merchant1 = merchants.get(position);
            listener.onItemClick(pos, merchant1);
        });
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_type, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cvRoot)
        protected ViewGroup cvRoot;

        @BindView(R.id.ivCardType)
        protected ImageView ivCardType;

        @BindView(R.id.tvCardTitle)
        protected TextView tvCardTitle;

        @BindView(R.id.tvCardDesc)
        protected TextView tvCardDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(AppMerchant merchant) {
            Logo logo = merchant.getActiveLogo();

            // A merchant with no active logo is treated the same as one with an empty URL.
            String imageUrl = logo == null ? null : logo.getImgUrl();
            // Picasso is called only for a non-empty URL; otherwise the image view is left as it
            // was.
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(itemView.getContext())
                        .load(imageUrl)
                        .placeholder(R.drawable.card_container_with_shadow)
                        .into(ivCardType);
            }

            tvCardTitle.setText(merchant.getName());
            tvCardDesc.setText(merchant.getDescription());
        }

        private void setPosition(int position) {

        }
    }
}
