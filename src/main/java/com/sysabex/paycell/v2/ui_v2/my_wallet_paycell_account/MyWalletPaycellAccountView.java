package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account;

import com.sysabex.paycell.data.models.common.SingleAccountTransactionHistoryModel;
import com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account_other_operations.OtherOperationsView;

import java.util.ArrayList;

/** The wallet account tab as its presenter sees it. */
public interface MyWalletPaycellAccountView extends OtherOperationsView {
    void showAccount(WalletAccountResponse account);

    void showNoAccount();

    /** The history, or null when it could not be loaded. */
    void showHistory(ArrayList<SingleAccountTransactionHistoryModel> history);
}
