/*
 * Shows account transactions in a RecyclerView, one row per entry up to a count the caller
 * chooses. Each row's holder fills its views from a SingleAccountTransactionHistoryModel: a logo
 * or initials circle, the type, the date, an optional receiver, bonus points and description, and
 * a signed lira amount. The adapter passes each row its position and the shown count so only the
 * last row hides its divider. Taps go to the shared OnTransactionClickListener, except those that
 * arrive within the holder's click interval.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.sysabex.paycell.data.models.common.SingleAccountTransactionHistoryModel;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.AppUtils;

import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class WalletTransactionHistoryRecyclerAdapter extends RecyclerView.Adapter<WalletTransactionHistoryRecyclerAdapter.WalletTransactionHistoryListItemRowHolder> {
    private Context context;
    // Number of rows shown; may be smaller than the list size
    private int itemCount = 0;
    /**
     * Public so the caller can replace it. Each bind captures the value current at bind time, so
     * rows already bound keep the old listener until they are rebound.
     */
    public OnTransactionClickListener listener;
    private ArrayList<SingleAccountTransactionHistoryModel> transactions;

    public interface OnTransactionClickListener {
        void onTransactionClick(SingleAccountTransactionHistoryModel singleAccountTransactionHistoryModel);
    }

    /**
     * itemCount is not checked against transactions, so it must lie between 0 and
     * transactions.size(). For a list of 10 with itemCount 3, only the first three entries appear.
     */
    public WalletTransactionHistoryRecyclerAdapter(Context context, ArrayList<SingleAccountTransactionHistoryModel> transactions, int itemCount, OnTransactionClickListener onTransactionClickListener) {
        this.context = context;
        this.transactions = transactions;
        this.itemCount = itemCount;
        this.listener = onTransactionClickListener;
    }

    @Override
    public void onBindViewHolder(@NotNull WalletTransactionHistoryListItemRowHolder walletTransactionHistoryListItemRowHolder, int position) {
        // Positions run from 0 to itemCount - 1 and index transactions directly, so the list order
        // is the display order.
        walletTransactionHistoryListItemRowHolder.bind(this.transactions.get(position), position, this.itemCount, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NotNull
    public WalletTransactionHistoryListItemRowHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new WalletTransactionHistoryListItemRowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.paycell_transaction_history_list_item, viewGroup, false));
    }

    static class WalletTransactionHistoryListItemRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_item_bottom_view)
        View divider;
        // Clicks closer together than this interval are ignored
        private long clickIntervalMs = 250;
        /**
         * Starts at the holder's construction time, so a tap within 250 ms of the holder being
         * created is also ignored. The value carries across rebinds because the holder is reused.
         */
        private long lastClickTime = System.currentTimeMillis();
        @BindView(R.id.transaction_history_circular_ic)
        TextCircularImageView ivHistory;
        @BindView(R.id.tv_amount)
        PaycellTextView tvAmount;
        @BindView(R.id.tv_detail_four)
        PaycellTextView tvDetailFour;
        @BindView(R.id.tv_detail_one)
        PaycellTextView tvDetailOne;
        @BindView(R.id.tv_detail_three)
        PaycellTextView tvDetailThree;
        @BindView(R.id.tv_detail_two)
        PaycellTextView tvDetailTwo;
        @BindView(R.id.tv_title)
        PaycellTextView tvTitle;

        WalletTransactionHistoryListItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Each optional view is set both ways because holders are recycled. A row that earlier
         * showed a receiver must be reset when it is rebound with an entry that has none.
         */
        public void bind(final SingleAccountTransactionHistoryModel singleAccountTransactionHistoryModel, int position, int count, final OnTransactionClickListener onTransactionClickListener) {
            // With no receiver, the circle loads the model's logo URL through Picasso and uses the
            // star drawable both while loading and on failure.
            if (TextUtils.isEmpty(singleAccountTransactionHistoryModel.getReceiverName())) {
                this.ivHistory.setText("");
                Context context = this.ivHistory.getContext();
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_tl_star);
                Picasso.with(context).load(singleAccountTransactionHistoryModel.getLogoUrl()).placeholder(drawable).error(drawable).into(this.ivHistory);
            } else {
                // Show the receiver's initials instead of a logo
                Picasso.with(this.ivHistory.getContext()).cancelRequest(this.ivHistory);
                // The cancel above stops a logo load started for an earlier row from finishing
                // later and covering these initials. The name is split on single spaces and only
                // the first two parts are used: "Xx Yy Zz" becomes getInitials("Xx", "Yy"), and a
                // one-word name passes "" as the second part.
                String[] split = singleAccountTransactionHistoryModel.getReceiverName().split(" ");
                this.ivHistory.setText(AmountFormatter.getInitials(split[0], split.length > 1 ? split[1] : ""));
                this.ivHistory.setImageResource(R.drawable.ic_check_fg_gray);
                TextCircularImageView textCircularImageView = this.ivHistory;
                // The initials are drawn in white at 16 dp, converted to pixels for the screen
                // density, over the gray image set just before.
                textCircularImageView.setTextColorAndSize(ContextCompat.getColor(textCircularImageView.getContext(), R.color.paycell_common_text_color_white), (int) AppUtils.dpToPx(16.0f));
            }
            this.tvTitle.setText(singleAccountTransactionHistoryModel.getTransactionType());
            this.tvDetailOne.setText(singleAccountTransactionHistoryModel.getTransactionDate());
            // Empty optional details use GONE so they take up no space.
            if (TextUtils.isEmpty(singleAccountTransactionHistoryModel.getReceiverName())) {
                this.tvDetailTwo.setVisibility(View.GONE);
            } else {
                this.tvDetailTwo.setVisibility(View.VISIBLE);
                this.tvDetailTwo.setText(singleAccountTransactionHistoryModel.getReceiverName());
            }
            if (TextUtils.isEmpty(singleAccountTransactionHistoryModel.getLoyaltyBonusPoints())) {
                this.tvDetailThree.setVisibility(View.GONE);
            } else {
                this.tvDetailThree.setVisibility(View.VISIBLE);
                this.tvDetailThree.setText(String.format("%s %s", singleAccountTransactionHistoryModel.getLoyaltyBonusPoints(), LocalizedStrings.getString("paycell_wallet_single_account_transaction_bonus_text")));
            }
            if (TextUtils.isEmpty(singleAccountTransactionHistoryModel.getTransactionDescription())) {
                this.tvDetailFour.setVisibility(View.GONE);
            } else {
                this.tvDetailFour.setVisibility(View.VISIBLE);
                this.tvDetailFour.setText(singleAccountTransactionHistoryModel.getTransactionDescription());
            }
            String amount = AmountFormatter.format(singleAccountTransactionHistoryModel.getTransactionAmount());
            // Only the exact string "0" counts as an outgoing amount, shown as "- ₺" plus the
            // formatted value in black. Any other type, including an empty string, is shown as "+
            // ₺" in green.
            if (singleAccountTransactionHistoryModel.getTransactionAmountType().equals("0")) {
                this.tvAmount.setText(String.format("%s %s%s", "-", "₺", amount));
                PaycellTextView amountView = this.tvAmount;
                amountView.setTextColor(ContextCompat.getColor(amountView.getContext(), R.color.paycell_common_text_color_black));
            } else {
                this.tvAmount.setText(String.format("%s %s%s", "+", "₺", amount));
                PaycellTextView amountView = this.tvAmount;
                amountView.setTextColor(ContextCompat.getColor(amountView.getContext(), R.color.paycell_money_text_color_green));
            }
            // 4 and 0 are View.INVISIBLE and View.VISIBLE. With count 5, the row at position 4
            // hides its divider but keeps its space, and every other row shows it.
            this.divider.setVisibility(position == count + (-1) ? 4 : 0);
            // Each bind replaces the previous listener with one that captures this row's model, so
            // a tap reports the entry currently shown.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A tap less than clickIntervalMs after the last accepted one is dropped
                    // without updating lastClickTime. With 250 ms, taps at 0, 100 and 300 ms fire
                    // only at 0 and 300.
                    if (currentTimeMillis - WalletTransactionHistoryListItemRowHolder.this.lastClickTime < WalletTransactionHistoryListItemRowHolder.this.clickIntervalMs) {
                        return;
                    }
                    WalletTransactionHistoryListItemRowHolder.this.lastClickTime = currentTimeMillis;
                    onTransactionClickListener.onTransactionClick(singleAccountTransactionHistoryModel);
                }
            });
        }
    }
}
