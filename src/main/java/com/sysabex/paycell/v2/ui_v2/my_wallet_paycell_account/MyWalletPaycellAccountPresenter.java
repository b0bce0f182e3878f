/*
 * Requests the wallet account, gives the view only its first SHOWN_OPERATIONS operations and keeps
 * the rest in others, then requests the history for a user who has an account. The others list is
 * shared by loadAccount, hasOtherOperations and openOtherOperations. It stays empty until an
 * account load with more than SHOWN_OPERATIONS operations succeeds. Taps on an operation go to an
 * inner OtherOperationsPresenter, which opens the page on this presenter's view.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.config.model.PcaMenuType;
import com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter.WalletTransaction;
import com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account_other_operations.OtherOperationsPresenter;

import java.util.ArrayList;

import javax.inject.Inject;

/** Loads the wallet account and its history; the first operations are shown, the others under one more entry. */
public class MyWalletPaycellAccountPresenter extends BasePresenter<MyWalletPaycellAccountView> {
    static final int SHOWN_OPERATIONS = 3;
    private final ApiClient apiClient;
    /**
     * Built here rather than injected, and never given a view of its own; its open method is
     * called with this presenter's view.
     */
    private final OtherOperationsPresenter operations;
    private ArrayList<WalletTransaction> others = new ArrayList<>();

    @Inject
    public MyWalletPaycellAccountPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
        this.operations = new OtherOperationsPresenter(apiClient);
    }

    public void loadAccount() {
        apiClient.call("getWalletAccount", new BaseRequest(), WalletAccountResponse.class, new ApiClient.ResponseCallback<WalletAccountResponse>() {
            @Override
            public void onSuccess(WalletAccountResponse response) {
                // The reply can arrive after the page has gone, so nothing is touched without an
                // attached view.
                if (!isViewAttached()) {
                    return;
                }
                if (!response.hasAccount) {
                    getView().showNoAccount();
                    return;
                }
                ArrayList<WalletTransaction> all = response.transactions != null ? response.transactions : new ArrayList<>();
                // Example: 5 operations give others the last 2 and the view the first 3; with 2
                // operations, min gives 2, so others is empty and both are shown. Copying matters
                // because subList is only a view of all.
                others = new ArrayList<>(all.subList(Math.min(SHOWN_OPERATIONS, all.size()), all.size()));
                response.transactions = new ArrayList<>(all.subList(0, Math.min(SHOWN_OPERATIONS, all.size())));
                getView().showAccount(response);
                // History is requested only after the account is shown; a missing account or an
                // error skips it.
                loadHistory();
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().showNoAccount();
                    // A failed request is shown as the no-account state plus the server's message.
                    getView().showMessage(message, null, false);
                }
            }
        });
    }

    public void loadHistory() {
        apiClient.call("getWalletAccountHistory", new BaseRequest(), WalletAccountResponse.class, new ApiClient.ResponseCallback<WalletAccountResponse>() {
            @Override
            public void onSuccess(WalletAccountResponse response) {
                if (isViewAttached()) {
                    getView().showHistory(response.history != null ? response.history : new ArrayList<>());
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().showHistory(null);
                }
            }
        });
    }

    /** The operations beyond the shown ones are listed on a page of their own. */
    public boolean hasOtherOperations() {
        return !others.isEmpty();
    }

    public void openOtherOperations() {
        TransferModel model = new TransferModel();
        model.setTransactions(others);
        getView().navigate(ScreenType.MY_WALLET_OTHER_OPERATIONS, model);
    }

    public void onTransactionClicked(WalletTransaction transaction) {
        operations.open(getView(), transaction);
    }

    /** With no account, the user can apply for the card that opens one. */
    public void onNoDataClicked() {
        getView().navigate(ScreenType.PCA_NO_DATA, PcaMenuType.APPLY);
    }
}
