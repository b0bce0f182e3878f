/*
 * Shows a list of AppMerchant entries as rows of logo, name and description, and reports a tapped
 * row to a MerchantClickListener. onCreateViewHolder inflates a row and wraps it in a ViewHolder,
 * which binds its own view fields on construction. onBindViewHolder then hands the merchant at
 * that position, plus the one shared listener, to the holder's bind.
 */
package com.sysabex.paycell.ui.simple_kyc.adapters;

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

public class RechargeMenuAdapter extends RecyclerView.Adapter<RechargeMenuAdapter.ViewHolder> {

    public interface MerchantClickListener {
        void onMerchantClick(AppMerchant merchant);
    }

    private ArrayList<AppMerchant> merchants;
    private MerchantClickListener listener;

    /**
     * The list is kept by reference, so later changes to it by the caller are seen by getItemCount
     * and onBindViewHolder.
     */
    public RechargeMenuAdapter(ArrayList<AppMerchant> merchants, MerchantClickListener listener) {
        this.merchants = merchants;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Position i indexes straight into merchants, so the list must still hold that index when
        // binding runs.
        viewHolder.bind(merchants.get(i), listener);
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    @Override
    public RechargeMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_recharge_menu_list, viewGroup, false);
        ButterKnife.bind(this, view);
        return new RechargeMenuAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_card_view)
        AppCompatImageView imgAppMerchant;

        @BindView(R.id.tv_text_1)
        TextView tvRechargeMenuTitle;

        @BindView(R.id.tv_text_2)
        TextView tvRechargeMenuDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the three annotated views once per holder; a reused holder keeps them, and
            // bind only changes what they show.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final AppMerchant merchant, MerchantClickListener listener) {
            tvRechargeMenuTitle.setText(merchant.getName());
            tvRechargeMenuDescription.setText(merchant.getDescription());
            // Only the first logo is used; with no logos a null url is passed on.
            String url = AppUtils.isEmpty(merchant.getLogos()) ? null : merchant.getLogos().get(0).getImgUrl();
            Context context = itemView.getContext();
            // Picasso shows the placeholder while loading and the same drawable if the load fails;
            // fit() scales the image to the view's measured size.
            Picasso.with(context)
                    .load(url)
                    .error(ContextCompat.getDrawable(context, R.drawable.kredilimit_placeholder))
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.kredilimit_placeholder))
                    .fit().into(imgAppMerchant);
            // The click listener is replaced on every bind, so a reused row reports the merchant
            // it shows now, not one it showed earlier.
            itemView.setOnClickListener(v -> listener.onMerchantClick(merchant));
        }
    }
}
