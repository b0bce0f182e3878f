/*
 * Binds the views of one transaction history row onto the row holder's fields: the circular
 * logo-or-initials image, a title, four detail lines, the amount and a bottom divider. unbind
 * clears them again. The adapter's row holder calls ButterKnife.bind on each inflated row, which
 * creates one instance of this binding per holder.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;

public class WalletTransactionHistoryRecyclerAdapter$WalletTransactionHistoryListItemRowHolder_ViewBinding implements Unbinder {
    private WalletTransactionHistoryRecyclerAdapter.WalletTransactionHistoryListItemRowHolder target;

    /**
     * Every id must exist in the row layout with the listed type, or construction fails with an
     * exception naming the field. divider is taken as a plain View and accepts any type.
     */
    @UiThread
    public WalletTransactionHistoryRecyclerAdapter$WalletTransactionHistoryListItemRowHolder_ViewBinding(WalletTransactionHistoryRecyclerAdapter.WalletTransactionHistoryListItemRowHolder walletTransactionHistoryListItemRowHolder, View view) {
        this.target = walletTransactionHistoryListItemRowHolder;
        walletTransactionHistoryListItemRowHolder.ivHistory = Utils.findRequiredViewAsType(view, R.id.transaction_history_circular_ic, "field 'ivHistory'", TextCircularImageView.class);
        walletTransactionHistoryListItemRowHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", PaycellTextView.class);
        walletTransactionHistoryListItemRowHolder.tvDetailOne = Utils.findRequiredViewAsType(view, R.id.tv_detail_one, "field 'tvDetailOne'", PaycellTextView.class);
        walletTransactionHistoryListItemRowHolder.tvDetailTwo = Utils.findRequiredViewAsType(view, R.id.tv_detail_two, "field 'tvDetailTwo'", PaycellTextView.class);
        walletTransactionHistoryListItemRowHolder.tvDetailThree = Utils.findRequiredViewAsType(view, R.id.tv_detail_three, "field 'tvDetailThree'", PaycellTextView.class);
        walletTransactionHistoryListItemRowHolder.tvDetailFour = Utils.findRequiredViewAsType(view, R.id.tv_detail_four, "field 'tvDetailFour'", PaycellTextView.class);
        walletTransactionHistoryListItemRowHolder.tvAmount = Utils.findRequiredViewAsType(view, R.id.tv_amount, "field 'tvAmount'", PaycellTextView.class);
        walletTransactionHistoryListItemRowHolder.divider = Utils.findRequiredView(view, R.id.menu_item_bottom_view, "field 'divider'");
    }

    /**
     * Nulls target before the fields so a second call reaches the IllegalStateException. Only the
     * holder's references are cleared; the row's views themselves are left untouched.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        WalletTransactionHistoryRecyclerAdapter.WalletTransactionHistoryListItemRowHolder walletTransactionHistoryListItemRowHolder = this.target;
        if (walletTransactionHistoryListItemRowHolder != null) {
            this.target = null;
            walletTransactionHistoryListItemRowHolder.ivHistory = null;
            walletTransactionHistoryListItemRowHolder.tvTitle = null;
            walletTransactionHistoryListItemRowHolder.tvDetailOne = null;
            walletTransactionHistoryListItemRowHolder.tvDetailTwo = null;
            walletTransactionHistoryListItemRowHolder.tvDetailThree = null;
            walletTransactionHistoryListItemRowHolder.tvDetailFour = null;
            walletTransactionHistoryListItemRowHolder.tvAmount = null;
            walletTransactionHistoryListItemRowHolder.divider = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
