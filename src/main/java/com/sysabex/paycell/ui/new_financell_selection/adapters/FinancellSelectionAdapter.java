/*
 * Shows a list of merchants as rows with a name, a description and a logo, and hands the tapped
 * merchant to a listener the caller supplies. The adapter keeps the list and listener it is given.
 * RecyclerView asks getItemCount for the row count and inflates one row per holder in
 * onCreateViewHolder. It then calls onBindViewHolder, which passes the merchant at that position
 * to the holder. On each bind the holder fills its views and sets the row's click handler.
 */
package com.sysabex.paycell.ui.new_financell_selection.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.util.AppUtils;

import java.util.ArrayList;

public class FinancellSelectionAdapter extends RecyclerView.Adapter<FinancellSelectionAdapter.ViewHolder> {
    private final OnMerchantClickListener listener;
    /**
     * The list is not copied: getItemCount and onBindViewHolder read the caller's list directly,
     * so a null list fails on the first count.
     */
    private ArrayList<AppMerchant> merchants;

    public FinancellSelectionAdapter(ArrayList<AppMerchant> merchants, OnMerchantClickListener listener) {
        this.merchants = merchants;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_financell_selection, parent, false);
        ButterKnife.bind(this, inflatedView);
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bind(merchants.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_card_view)
        AppCompatImageView imgAppMerchant;

        @BindView(R.id.tv_text_1)
        TextView tvFinancellTitle;

        @BindView(R.id.tv_text_2)
        TextView tvFinancellDescription;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * This runs on every rebind of a recycled holder, so each text, the image and the click
         * handler are overwritten for the new merchant rather than added to.
         */
        public void bind(final AppMerchant appMerchant, final OnMerchantClickListener listener) {
            tvFinancellTitle.setText(appMerchant.getName());
            tvFinancellDescription.setText(appMerchant.getDescription());
            // Only the first logo is used. With a null or empty logo list, a null URL is passed
            // on instead, so the placeholder is shown.
            final String imageUrl = AppUtils.isEmpty(appMerchant.getLogos()) ? null : appMerchant.getLogos().get(0).getImgUrl();
            final Context context = itemView.getContext();
            Picasso.with(context)
                    .load(imageUrl)
                    .error(ContextCompat.getDrawable(context, R.drawable.kredilimit_placeholder))
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.kredilimit_placeholder))
                    .fit()
                    .into(imgAppMerchant);
            // The lambda captures this bind's merchant, so a recycled row reports the merchant it
            // now shows, not the one it showed before.
            itemView.setOnClickListener(view -> listener.onMerchantClick(appMerchant));
        }
    }

    public interface OnMerchantClickListener {
        void onMerchantClick(final AppMerchant appMerchant);
    }
}
