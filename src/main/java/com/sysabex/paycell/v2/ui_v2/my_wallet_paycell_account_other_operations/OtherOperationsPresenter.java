package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account_other_operations;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.PayeCardGetPayecardResponse;
import com.sysabex.paycell.ui.paye_card_detail.PayeCardRequest;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.config.model.PcaMenuType;
import com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter.WalletTransaction;

import javax.inject.Inject;

/** Opens the page of a wallet operation. */
public class OtherOperationsPresenter extends BasePresenter<OtherOperationsView> {
    /** Kinds of wallet operation, as the server names them. */
    public static final int ISTANBULKART = 1, CARD_APPLICATION = 2, PAYE_CARD = 3, MY_CARDS = 4, TOP_UP = 5;

    private final ApiClient apiClient;

    @Inject
    public OtherOperationsPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void onTransactionClicked(WalletTransaction transaction) {
        open(getView(), transaction);
    }

    /** A Paye card is added with the terms the user's employer set: those come first. */
    private void openPayeCardAdd(OtherOperationsView view) {
        apiClient.call("getPayeCard", new PayeCardRequest(null), PayeCardGetPayecardResponse.class,
                new ApiClient.ResponseCallback<PayeCardGetPayecardResponse>() {
                    @Override
                    public void onSuccess(PayeCardGetPayecardResponse response) {
                        if (!isAttached(view)) {
                            return;
                        }
                        TransferModel model = new TransferModel();
                        model.setPayeCardGetPayecardResponse(response);
                        view.navigate(ScreenType.PAYE_CARD_ADD, model);
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (!isAttached(view)) {
                            return;
                        }
                        view.showMessage(message, null, false);
                    }
                });
    }

    /** The view that asked may be another page's (the wallet account's): its own fragment must still have its views. */
    private static boolean isAttached(OtherOperationsView view) {
        return !(view instanceof androidx.fragment.app.Fragment) || ((androidx.fragment.app.Fragment) view).getView() != null;
    }

    public void showHelp() {
        getView().showMessage(getView().getText("paycell_wallet_other_operations_help"), null, false);
    }

    /** Opens the operation's page on the view; an operation of an unknown kind opens nothing. */
    public void open(OtherOperationsView view, WalletTransaction transaction) {
        switch (transaction.getType()) {
            case ISTANBULKART:
                view.navigate(ScreenType.ISTANBULKART_LIST);
                break;
            case CARD_APPLICATION:
                view.navigate(ScreenType.PCA_NO_DATA, PcaMenuType.APPLY);
                break;
            case PAYE_CARD:
                openPayeCardAdd(view);
                break;
            case MY_CARDS:
                view.navigate(ScreenType.MY_WALLET_CARDS);
                break;
            case TOP_UP:
                view.navigate(ScreenType.PAYCELL_CARD_TOP_UP_CARD_SELECTION);
                break;
            default:
                break;
        }
    }
}
