/*
 * Lists information entries as RecyclerView rows, each showing an icon loaded with Picasso, the
 * entry's title and one localized detail label. The adapter inflates the row layout and hands each
 * HoldingInfo to its row holder's bind, which also installs a click handler that reports the entry
 * to the caller's listener. Unlike the holdings adapter, the row count follows the list, and a
 * null list shows no rows.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.HoldingInfo;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.widgets.PaycellTextView;

import java.util.ArrayList;

public class DigitalAssetsInfoListAdapter extends RecyclerView.Adapter<DigitalAssetsInfoListAdapter.DigitalAssetsInfoListRowHolder> {

    public interface OnInfoClickListener {
        void onInfoClicked(HoldingInfo holdingInfo);
    }

    public OnInfoClickListener clickListener;
    private ArrayList<HoldingInfo> holdingInfos;
    private Context context;

    public DigitalAssetsInfoListAdapter(Context context, ArrayList<HoldingInfo> holdingInfos, OnInfoClickListener clickListener) {
        this.context = context;
        this.holdingInfos = holdingInfos;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull DigitalAssetsInfoListRowHolder holder, int position) {
        holder.bind(holdingInfos.get(position), position, clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be created with null and filled later
        // through setHoldingInfos.
        return holdingInfos == null ? 0 : holdingInfos.size();
    }

    /**
     * Replaces the list, which may be null, and redraws every row.
     */
    public void setHoldingInfos(ArrayList<HoldingInfo> holdingInfos) {
        this.holdingInfos = holdingInfos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DigitalAssetsInfoListRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_digital_asset_info_item, parent, false);
        return new DigitalAssetsInfoListRowHolder(view);
    }

    static class DigitalAssetsInfoListRowHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivLogo;
        @BindView(R.id.tv_header)
        PaycellTextView tvHeader;
        @BindView(R.id.tv_header_detail)
        PaycellTextView tvHeaderDetail;

        /**
         * Set when the holder is created, so a tap within its first 250 ms is ignored; the value
         * carries over when the holder is rebound.
         */
        private long lastClickTime = System.currentTimeMillis();
        private long clickDebounceMs = 250L;

        DigitalAssetsInfoListRowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(HoldingInfo holdingInfo, int position, OnInfoClickListener listener) {
            Context context = ivLogo.getContext();
            // Shown while the icon loads and left in place if loading fails.
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_info_list_pholder);
            Picasso.with(context)
                    .load(holdingInfo.getImageUrl())
                    .placeholder(drawable)
                    .error(drawable)
                    .into(ivLogo);
            tvHeader.setText(holdingInfo.getTitle());
            // The detail text is the same localized label for every row, looked up by key.
            tvHeaderDetail.setText(LocalizedStrings.getString("holdings_page_info_cell_detail_info_text"));

            // Replaced on each bind so a click reports the entry now bound to this row; a click
            // less than 250 ms after the last accepted one, e.g. at 1100 ms after one at 1000 ms,
            // is dropped.
            itemView.setOnClickListener(view -> {
                long now = System.currentTimeMillis();
                // ignore clicks that follow the previous one too closely
                if (now - lastClickTime < clickDebounceMs) {
                    return;
                }
                lastClickTime = now;
                listener.onInfoClicked(holdingInfo);
            });
        }
    }
}
