package com.sysabex.paycell.ui.paye_card_detail;

import android.content.Context;
import android.text.TextUtils;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.PayeCardGetPayecardResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/**
 * Loads the Paye card; a card joined to a transit card turns between its meal face and its transit
 * face, and each face has its own operations.
 */
public class PayeCardDetailPresenter extends BasePresenter<PayeCardDetailView> {
    private final ApiClient apiClient;
    private PaymentMethod paymentMethod;
    private PayeCardType shown = PayeCardType.PayeCardTypeMeal;

    @Inject
    public PayeCardDetailPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void init(TransferModel transferModel, Context context) {
        paymentMethod = transferModel.getPaymentMethod();
        apiClient.call("getPayeCard", new PayeCardRequest(paymentMethod.getPaymentMethodId()), PayeCardGetPayecardResponse.class,
                new ApiClient.ResponseCallback<PayeCardGetPayecardResponse>() {
                    @Override
                    public void onSuccess(PayeCardGetPayecardResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showCardDetails(response);
                        getView().showCardType(shown);
                        // A card with a transit card behind it shows both faces once.
                        if (!TextUtils.isEmpty(response.getPayecardWalletCard().get(0).getCardAlias())) {
                            getView().showInitialCard();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (isViewAttached()) {
                            getView().showMessage(message, null, false);
                        }
                    }
                });
    }

    /** Turns the card to its other face. */
    public void onChangeUiClicked() {
        getView().flipCard(shown);
        shown = shown == PayeCardType.PayeCardTypeMeal ? PayeCardType.PayeCardTypeTransportation : PayeCardType.PayeCardTypeMeal;
        getView().showCardType(shown);
    }

    public void onHistoryClicked() {
        getView().navigate(ScreenType.ISTANBULKART_PAYMENT_HISTORY);
    }

    /** The meal face's button shows the card's details; the transit face's lists the transit cards. */
    public void onBlackButtonClicked() {
        if (shown == PayeCardType.PayeCardTypeTransportation) {
            getView().navigate(ScreenType.ISTANBULKART_LIST);
        } else {
            onSettingsClicked();
        }
    }

    public void onSettingsClicked() {
        getView().navigate(ScreenType.PAYE_CARD_INFORMATION, paymentMethod);
    }
}
