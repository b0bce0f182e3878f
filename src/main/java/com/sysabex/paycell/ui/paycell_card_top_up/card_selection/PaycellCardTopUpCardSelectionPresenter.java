/*
 * Loads the data for the top-up card list and sends the top-up. loadCards chains two calls: first
 * the wallet account for its balance, then the payment methods, which are filtered before both
 * reach the view. The fragment must call onCardChosen before topUp, since topUp reads the stored
 * card; on success the view pops back to the wallet account screen. Each answer goes through the
 * inner Callback, which drops it when no view is attached.
 */
package com.sysabex.paycell.ui.paycell_card_top_up.card_selection;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account.WalletAccountResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** Tops the Paycell account up from one of the user's credit cards, by an amount asked next. */
public class PaycellCardTopUpCardSelectionPresenter extends BasePresenter<PaycellCardTopUpCardSelectionView> {
    private final ApiClient apiClient;
    /**
     * Kept as a field so the nested callback can read what the outer call stored.
     */
    private String balance;
    /**
     * The card last tapped; null until onCardChosen runs.
     */
    PaymentMethod chosen;

    @Inject
    public PaycellCardTopUpCardSelectionPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadCards() {
        // The methods call starts only after the account call succeeds, so a failed account call
        // shows its error and no list.
        apiClient.call("getWalletAccount", new BaseRequest(), WalletAccountResponse.class, new Callback<WalletAccountResponse>() {
            @Override
            void done(WalletAccountResponse account) {
                balance = account.getBalance();
                apiClient.call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, new Callback<PaymentMethodsResponse>() {
                    @Override
                    void done(PaymentMethodsResponse response) {
                        List<PaymentMethod> cards = new ArrayList<>();
                        // Keeps only credit cards that are not expired, e.g. a credit card, an
                        // expired credit card and one method of another type leave one row.
                        for (PaymentMethod method : response.getPaymentMethod()) {
                            if (method.getPaymentMethodType() == PaymentMethodType.CREDIT_CARD && !method.isExpired()) {
                                cards.add(method);
                            }
                        }
                        getView().showCards(balance, cards);
                    }
                });
            }
        });
    }

    public void onCardChosen(PaymentMethod card) {
        chosen = card;
    }

    public void topUp(String amount) {
        // Sends the stored card's id with the amount string exactly as the fragment passed it.
        apiClient.call("topUpWalletAccount", new TopUpRequest(chosen.getPaymentMethodId(), amount), BaseResponse.class, new Callback<BaseResponse>() {
            @Override
            void done(BaseResponse response) {
                getView().popBackTo(ScreenType.MY_WALLET_PAYCELL_ACCOUNT);
            }
        });
    }

    /** Errors are shown; answers reach a page that is still there. */
    private abstract class Callback<T> implements ApiClient.ResponseCallback<T> {
        /**
         * Runs only while a view is attached, so implementations call getView() without checking.
         */
        abstract void done(T response);

        @Override
        public void onSuccess(T response) {
            if (isViewAttached()) {
                done(response);
            }
        }

        @Override
        public void onError(String code, String message) {
            // The error code is not used; only the message is shown, with no title.
            if (isViewAttached()) {
                getView().showMessage(message, null, false);
            }
        }
    }
}
