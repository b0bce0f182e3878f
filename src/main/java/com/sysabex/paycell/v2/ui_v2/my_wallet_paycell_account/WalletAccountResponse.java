package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account;

import com.sysabex.paycell.data.models.common.SingleAccountTransactionHistoryModel;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter.WalletTransaction;

import java.util.ArrayList;

/** The wallet account: whether the user has one, its balance, its operations and notices, or its history. */
public class WalletAccountResponse extends BaseResponse {
    boolean hasAccount;
    String balance;
    ArrayList<WalletTransaction> transactions;
    ArrayList<WalletTransaction> directives;
    ArrayList<SingleAccountTransactionHistoryModel> history;

    public String getBalance() {
        return balance;
    }
}
