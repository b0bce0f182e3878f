/*
 * init shows the request from the push data, then fetches the user's cards with moneyTransferInit
 * and picks the first; changeCard steps through that list in a circle. send refuses to go on
 * without the accepted agreement and a card, then builds one request that passes through two
 * calls: moneyTransferFee returns a transfer token that is set on it, and the same request goes to
 * moneyTransferComplete, whose response is handed to the success screen. Errors from any call end
 * in showError.
 */
package com.sysabex.paycell.ui.send_allowance;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.ReceiverInfo;
import com.sysabex.paycell.data.models.common.SendAllowancePushData;
import com.sysabex.paycell.data.models.common.SenderInfo;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.MoneyTransferCompleteRequest;
import com.sysabex.paycell.data.models.response.MoneyTransferCompleteResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferInitResponse;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.ContactUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.RowListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.inject.Inject;

/** Pays money another user asked for: the asked amount from one of the user's cards, once the agreement is accepted. */
public class SendAllowancePresenter extends BasePresenter<SendAllowanceView> {
    private final ApiClient apiClient;
    /**
     * Push data given to init; send reads its phone and amount, so init must run first.
     */
    private SendAllowancePushData request;
    private ArrayList<PaymentMethod> cards = new ArrayList<>();
    /**
     * The paying card; null until the cards arrive, and it stays null when the user has none.
     */
    private PaymentMethod card;

    @Inject
    public SendAllowancePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void init(SendAllowancePushData request) {
        this.request = request;
        String phone = ContactUtils.normalizePhoneNumber(request.getMsisdn());
        // The requester line falls back to the formatted phone when the push data has no display
        // text, so the phone then appears on both lines.
        getView().showRequest(request.getDisplayText() != null ? request.getDisplayText() : AmountFormatter.formatPhoneNumber(phone),
                AmountFormatter.formatPhoneNumber(phone),
                Arrays.asList(new RowListItem(LocalizedStrings.getString("paycell_send_allowance_amount"), AmountFormatter.format(request.getAmount()) + " TL", 0)),
                request.getMessage());
        apiClient.call("moneyTransferInit", new BaseRequest(), MoneyTransferInitResponse.class, new ApiClient.ResponseCallback<MoneyTransferInitResponse>() {
            @Override
            public void onSuccess(MoneyTransferInitResponse response) {
                // A null list becomes empty, so changeCard and the isEmpty check never see null;
                // the list is kept even when the view is gone, but card is only chosen while it is
                // attached.
                cards = response.getCards() != null ? response.getCards() : new ArrayList<>();
                if (isViewAttached()) {
                    card = cards.isEmpty() ? null : cards.get(0);
                    getView().showCard(card);
                }
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    /** The next of the user's cards pays. */
    public void changeCard() {
        if (!cards.isEmpty()) {
            // Wraps around: with three cards and the third paying, (2 + 1) % 3 = 0 picks the
            // first; a card not in the list gives indexOf -1 and so also the first.
            card = cards.get((cards.indexOf(card) + 1) % cards.size());
            getView().showCard(card);
        }
    }

    /** Quotes the fee of the asked amount, then sends it. */
    public void send(boolean agreementAccepted) {
        if (!agreementAccepted) {
            getView().showMessage(LocalizedStrings.getString("paycell_send_allowance_accept_agreement"), null, false);
            return;
        }
        if (card == null) {
            getView().showMessage(LocalizedStrings.getString("paycell_payment_method_nodata"), null, false);
            return;
        }
        MoneyTransferCompleteRequest transfer = new MoneyTransferCompleteRequest();
        transfer.setMoneyTransferType("EXTERNAL");
        SenderInfo senderInfo = new SenderInfo();
        senderInfo.setPaymentMethodId(card.getPaymentMethodId());
        transfer.setSenderInfo(senderInfo);
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setMsisdn(ContactUtils.normalizePhoneNumber(request.getMsisdn()));
        transfer.setReceiverInfo(receiverInfo);
        // Locale.US keeps a dot as the decimal mark and %.2f rounds to two places: a parsed 12.5
        // is sent as "12.50" whatever the device locale.
        transfer.setTransferAmount(String.format(Locale.US, "%.2f", AmountFormatter.parseAmount(request.getAmount())));
        // Loading stays on across both calls; it is hidden by complete's success or by showError.
        getView().showLoading();
        apiClient.call("moneyTransferFee", transfer, MoneyTransferFeeResponse.class, new ApiClient.ResponseCallback<MoneyTransferFeeResponse>() {
            @Override
            public void onSuccess(MoneyTransferFeeResponse fee) {
                // The token from the fee quote is set on the same request object, which then goes
                // to complete with the card, receiver and amount the fee was quoted for.
                transfer.setTransferToken(fee.getTransferToken());
                complete(transfer);
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    private void complete(MoneyTransferCompleteRequest transfer) {
        apiClient.call("moneyTransferComplete", transfer, MoneyTransferCompleteResponse.class, new ApiClient.ResponseCallback<MoneyTransferCompleteResponse>() {
            @Override
            public void onSuccess(MoneyTransferCompleteResponse response) {
                // Navigation is skipped when the view was detached while the call ran.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().navigate(ScreenType.MONEY_TRANSFER_BETWEEN_MY_CARDS_SUCCESS, response);
                }
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    private void showError(String message) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showMessage(message, null, false);
        }
    }
}
