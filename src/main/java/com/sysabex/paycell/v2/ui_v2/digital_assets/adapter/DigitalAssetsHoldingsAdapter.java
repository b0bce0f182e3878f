/*
 * Shows holdings as RecyclerView rows, each with a logo loaded by Picasso, a bold code-and-name
 * title, a balance line, a lira amount and a percentage coloured by profit or loss. The adapter
 * inflates the row layout, and each row holder binds its views through ButterKnife and fills them
 * from one Holding in bind, which also sets a debounced click handler that passes the holding to
 * the caller's listener. The row count comes from the constructor rather than the list size: with
 * a list of 10 and itemCount 3, only the first three holdings are shown.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.Holding;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.HtmlUtils;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;

public class DigitalAssetsHoldingsAdapter extends RecyclerView.Adapter<DigitalAssetsHoldingsAdapter.DigitalAssetsHoldingsRowHolder> {

    public interface OnHoldingClickListener {
        void onHoldingClicked(Holding holding);
    }

    public OnHoldingClickListener clickListener;
    private ArrayList<Holding> holdings;
    /**
     * Rows to show; getItemCount returns it unchanged and setHoldings leaves it as it is.
     */
    private int itemCount = 0;
    private Context context;
    /**
     * Static, so it is shared by every adapter instance and holder: the last constructor call
     * decides whether the balance line is hidden in every holdings list.
     */
    static boolean hideDetails;

    public DigitalAssetsHoldingsAdapter(Context context, ArrayList<Holding> holdings, int itemCount, boolean isHideDetails, OnHoldingClickListener clickListener) {
        this.context = context;
        this.holdings = holdings;
        this.itemCount = itemCount;
        hideDetails = isHideDetails;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public DigitalAssetsHoldingsAdapter.DigitalAssetsHoldingsRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.digital_assets_holding_list_item, parent, false);
        return new DigitalAssetsHoldingsAdapter.DigitalAssetsHoldingsRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DigitalAssetsHoldingsAdapter.DigitalAssetsHoldingsRowHolder holder, int position) {
        // position must be a valid index into holdings, so an itemCount larger than
        // holdings.size() makes this get throw IndexOutOfBoundsException.
        holder.bind(holdings.get(position), position, itemCount, clickListener);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Replaces the list and redraws all rows; the row count stays at the constructor's itemCount.
     */
    public void setHoldings(ArrayList<Holding> holdings) {
        this.holdings = holdings;
        notifyDataSetChanged();
    }

    static class DigitalAssetsHoldingsRowHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.circular_ic)
        TextCircularImageView ivLogo;
        @BindView(R.id.tv_title)
        PaycellTextView tvTitle;
        @BindView(R.id.tv_detail_one)
        PaycellTextView tvDetailOne;
        @BindView(R.id.tv_detail_two)
        PaycellTextView tvDetailTwo;
        @BindView(R.id.tv_detail_three)
        PaycellTextView tvDetailThree;
        @BindView(R.id.tv_detail_four)
        PaycellTextView tvDetailFour;
        @BindView(R.id.tv_amount)
        PaycellTextView tvAmount;

        @BindView(R.id.menu_item_bottom_view)
        View divider;

        @BindView(R.id.tv_detail_five)
        PaycellTextView tvDetailFive;

        /**
         * Starts at creation time, so a tap within 250 ms of the holder being created is ignored;
         * the value carries over when the holder is rebound.
         */
        private long lastClickTime = System.currentTimeMillis();
        private long clickDebounceMs = 250L;

        DigitalAssetsHoldingsRowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Holding holding, int position, int itemCount, OnHoldingClickListener listener) {

            // Clears any text previously set on the logo view before the image request starts.
            ivLogo.setText("");
            Context context1 = ivLogo.getContext();
            // The same placeholder drawable is shown while the image loads and stays if loading
            // fails.
            Drawable placeHolderDrawable = AppCompatResources.getDrawable(context1, R.drawable.ic_holding_list_item_placeholder);
            Picasso.with(context1)
                    .load(holding.getImageUrl())
                    .placeholder(placeHolderDrawable)
                    .error(placeHolderDrawable)
                    .into(ivLogo);

            // With code BTC and name Bitcoin this builds "<b>BTC -</b> Bitcoin", so the code and
            // dash are bold and the name plain.
            String title = String.format("%s%s %s%s %s", "<b>", holding.getCode(), "-", "</b>", holding.getName());
            tvTitle.setText(HtmlUtils.fromHtml(title));

            tvDetailOne.setText(holding.getBalance() + " " + holding.getCode());
            // Hidden when the shared hideDetails flag is set; the other three detail lines are
            // always hidden.
            tvDetailOne.setVisibility(hideDetails ? View.GONE : View.VISIBLE);
            tvDetailTwo.setVisibility(View.GONE);
            tvDetailThree.setVisibility(View.GONE);
            tvDetailFour.setVisibility(View.GONE);

            String temp = AmountFormatter.format(holding.getAmount());
            String percentageTemp = AmountFormatter.format(holding.getPercentage());
            String percentage = AmountFormatter.formatPercent(percentageTemp);

            // The lira sign is put directly before the formatted amount.
            tvAmount.setText(String.format("%s%s", "₺", temp));
            tvAmount.setTextColor(ContextCompat.getColor(tvAmount.getContext(), R.color.paycell_common_text_color_black));

            // getProfit returns a Boolean that may be null: null gives a grey percentage, true a
            // green one, false a red one with a minus sign; for a percentage of "5.20" the texts
            // are "(%5.20)" and "(%-5.20)".
            if (holding.getProfit() == null) {
                tvDetailFive.setText(String.format("%s%s%s%s", "(", "%", percentage, ")"));
                tvDetailFive.setTextColor(ContextCompat.getColor(tvAmount.getContext(), R.color.gray));
            } else {
                tvDetailFive.setVisibility(View.VISIBLE);
                if (holding.getProfit()) {
                    tvDetailFive.setText(String.format("%s%s%s%s", "(", "%", percentage, ")"));
                    tvDetailFive.setTextColor(ContextCompat.getColor(tvAmount.getContext(), R.color.paycell_money_text_color_green));
                } else {
                    tvDetailFive.setText(String.format("%s%s%s%s%s", "(", "%", "-", percentage, ")"));
                    tvDetailFive.setTextColor(ContextCompat.getColor(tvAmount.getContext(), R.color.paycell_common_text_color_red));
                }

            }

            // Hides the divider under the last counted row only, e.g. position 3 when itemCount is
            // 4; INVISIBLE keeps its space so every row has the same height.
            divider.setVisibility(position == (itemCount - 1) ? View.INVISIBLE : View.VISIBLE);

            // A new listener is set on each bind, so a click reports the holding currently shown
            // in this row.
            itemView.setOnClickListener(view -> {
                long now = System.currentTimeMillis();
                // ignore clicks that follow the previous one too closely
                if (now - lastClickTime < clickDebounceMs) {
                    return;
                }
                // Only accepted clicks move lastClickTime: after a click at 1000 ms, one at 1200
                // ms is dropped (200 < 250) and one at 1300 ms goes through.
                lastClickTime = now;
                listener.onHoldingClicked(holding);
            });
        }
    }
}
