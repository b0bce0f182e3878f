/*
 * Shows merchants as RecyclerView rows, each with the merchant name and a logo image, and reports
 * a tapped row to a listener supplied by the caller. onCreateViewHolder inflates a row layout and
 * wraps it in a ViewHolder whose fields are bound by id. onBindViewHolder hands the merchant at
 * that position and the shared listener to ViewHolder.bind. The list is held by reference, so its
 * current size is the item count.
 */
package com.sysabex.paycell.ui.money_transfers.money_transfer_selection.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.Logo;

import java.util.ArrayList;

public class MoneyTransferSelectionAdapter extends RecyclerView.Adapter<MoneyTransferSelectionAdapter.ViewHolder> {

    private static final String TAG = "MoneyTransferSelectionAdapter";

    private ArrayList<AppMerchant> merchants;
    private MerchantSelectListener listener;

    public MoneyTransferSelectionAdapter(ArrayList<AppMerchant> merchants, MerchantSelectListener listener) {
        this.merchants = merchants;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(this.merchants.get(position), this.listener);
    }

    @Override
    public int getItemCount() {
        return this.merchants.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money_transfer_selection, parent, false);
        ButterKnife.bind(this, view);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_appmerchant)
        AppCompatImageView imgAppMerchant;

        @BindView(R.id.tv_appmerchant_title)
        TextView tvAppMerchantTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs each time a row is reused, so it sets the text, image and click listener again
         * every time. Without an active logo the placeholder drawable is loaded directly; with
         * one, a failed download also falls back to the placeholder.
         */
        public void bind(AppMerchant merchant, MerchantSelectListener listener) {
            this.tvAppMerchantTitle.setText(merchant.getName());
            Logo logo = merchant.getActiveLogo();
            if (logo != null) {
                Picasso.with(this.tvAppMerchantTitle.getContext()).load(logo.getImgUrl()).error(R.drawable.icon_merchant_place_holder).into(this.imgAppMerchant);
            } else {
                Picasso.with(this.tvAppMerchantTitle.getContext()).load(R.drawable.icon_merchant_place_holder).into(this.imgAppMerchant);
            }
            // The lambda captures the merchant passed to this call, so a recycled row reports the
            // merchant it was last bound to.
            this.itemView.setOnClickListener(view -> {
                listener.onMerchantSelected(merchant);
            });
        }
    }

    public interface MerchantSelectListener {
        void onMerchantSelected(AppMerchant merchant);
    }

}
