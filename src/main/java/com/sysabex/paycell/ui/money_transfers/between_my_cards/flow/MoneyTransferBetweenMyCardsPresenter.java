/*
 * Drives the card-to-card transfer as a sequence. init fills the sender list, and choosing a
 * sender builds the receiver list from the other cards. submitTransfer asks the fee service and
 * keeps the request with its returned token, and onConfirmClicked sends that quoted request and
 * then navigates to the success screen. Stepping back to an earlier page clears the quote and any
 * fee request in flight, so a late fee reply or a confirm tap can't use cards or an amount the
 * user has since changed. Every server reply checks that the view is still attached before
 * touching it.
 */
package com.sysabex.paycell.ui.money_transfers.between_my_cards.flow;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.ReceiverInfo;
import com.sysabex.paycell.data.models.common.SenderInfo;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.MoneyTransferCompleteRequest;
import com.sysabex.paycell.data.models.response.MoneyTransferCompleteResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferInitResponse;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

/** Moves money from one of the user's cards to another: sender, receiver, amount and fee, then the confirmed transfer. */
public class MoneyTransferBetweenMyCardsPresenter extends BasePresenter<MoneyTransferBetweenMyCardsView> {
    private final ApiClient apiClient;
    /**
     * All of the user's cards as last loaded; never null after showCards, and the receiver list is
     * always built from a copy of it.
     */
    private ArrayList<PaymentMethod> cards = new ArrayList<>();
    /**
     * The chosen sender and receiver; submitTransfer does nothing while either is null.
     */
    private PaymentMethod sender;
    private PaymentMethod receiver;
    /** The quoted transfer; its token lets the complete through. */
    private MoneyTransferCompleteRequest quoted;
    /** The fee request awaiting its reply; cleared when the user steps back. */
    private MoneyTransferCompleteRequest pending;

    @Inject
    public MoneyTransferBetweenMyCardsPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Expects the view attached. The header starts in color state 0, the same state
     * onSenderStepSelected returns to, and the cards come from the init reply with no server call.
     */
    public void init(Context context, MoneyTransferInitResponse initResponse) {
        getView().setToolbarTitle(LocalizedStrings.getString("paycell_money_transfer_between_my_cards"));
        getView().setupPager();
        getView().setAdapterTitle(LocalizedStrings.getString("paycell_mt_between_my_cards_amount_title"));
        getView().setReceiverHeaderColor(0);
        showCards(initResponse);
    }

    private void showCards(MoneyTransferInitResponse initResponse) {
        // A null reply, or a reply without cards, gives an empty list, so the later copy in
        // onSenderCardSelected never meets null.
        cards = initResponse != null && initResponse.getCards() != null ? initResponse.getCards() : new ArrayList<>();
        getView().setSenderPaymentMethods(cards);
    }

    /**
     * Replaces the card list from the server and leaves the chosen cards as they are.
     */
    public void reloadCards() {
        apiClient.call("moneyTransferInit", new BaseRequest(), MoneyTransferInitResponse.class, new ApiClient.ResponseCallback<MoneyTransferInitResponse>() {
            @Override
            public void onSuccess(MoneyTransferInitResponse response) {
                if (isViewAttached()) {
                    showCards(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    /**
     * Picking a sender always drops the receiver, since the receiver list is rebuilt without this
     * card; the header state moves to 1.
     */
    public void onSenderCardSelected(PaymentMethod paymentMethod, AppCompatImageView image) {
        sender = paymentMethod;
        receiver = null;
        getView().animateSenderImage(image);
        getView().showSenderCard(paymentMethod);
        getView().showSenderInfo(0);
        getView().showSenderSelection(2);
        getView().setReceiverHeaderColor(1);
        // Copies the list so that removing the sender leaves cards whole for a later, different
        // choice; remove drops the first entry equal to this card.
        ArrayList<PaymentMethod> receivers = new ArrayList<>(cards);
        receivers.remove(paymentMethod);
        getView().setReceiverPaymentMethods(receivers);
        getView().showNextPage();
    }

    /**
     * Header state 2 marks both cards chosen; the sender stays as it is.
     */
    public void onReceiverCardSelected(PaymentMethod paymentMethod, AppCompatImageView image) {
        receiver = paymentMethod;
        getView().animateReceiverImage(image);
        getView().showReceiverCard(paymentMethod);
        getView().showSenderInfo(1);
        getView().setReceiverHeaderColor(2);
        getView().showNextPage();
    }

    /** Back at the first page: the cards are chosen again. */
    public void onSenderStepSelected() {
        sender = null;
        receiver = null;
        // Any quote or fee request in flight is dropped, so a fee reply arriving later finds
        // pending changed and is ignored.
        quoted = pending = null;
        getView().animateCardSelection(0);
        getView().showSenderSelection(1);
        getView().showSenderSelection(2);
        getView().setReceiverHeaderColor(0);
        getView().clearAdapterSelection();
    }

    /**
     * Going back to the receiver page keeps the sender but drops the receiver and any quote; the
     * header state returns to 1.
     */
    public void onReceiverStepSelected() {
        receiver = null;
        quoted = pending = null;
        getView().animateCardSelection(1);
        getView().showSenderSelection(2);
        getView().setReceiverHeaderColor(1);
    }

    /**
     * Leaving the amount page in either direction throws away the quote and the fee request in
     * flight, so confirm does nothing until a new fee is asked.
     */
    public void onLeaveAmountStepToReceiver() {
        quoted = pending = null;
    }

    public void onLeaveAmountStepToSender() {
        quoted = pending = null;
    }

    /** Asks the fee for the amount; the summary page shows it. */
    public void submitTransfer(String amountText, String description) {
        // Parsed before the checks; with no sender or receiver the call returns without any
        // message.
        double amount = AmountFormatter.parseAmount(amountText);
        if (sender == null || receiver == null) {
            return;
        }
        // Written as !(amount > 0) so that zero, negative amounts and NaN are all refused.
        if (!(amount > 0)) {
            getView().showMessage(LocalizedStrings.getString("paycell_money_transfer_invalid_amount"), null, false);
            return;
        }
        MoneyTransferCompleteRequest request = new MoneyTransferCompleteRequest();
        request.setMoneyTransferType("INTERNAL");
        SenderInfo senderInfo = new SenderInfo();
        senderInfo.setPaymentMethodId(sender.getPaymentMethodId());
        request.setSenderInfo(senderInfo);
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setPaymentMethodId(receiver.getPaymentMethodId());
        request.setReceiverInfo(receiverInfo);
        // Locale.US keeps a dot as the decimal separator whatever the device language: 12.5
        // becomes "12.50" and 1234.567 becomes "1234.57".
        request.setTransferAmount(String.format(Locale.US, "%.2f", amount));
        // Marked as the newest fee request before sending, so only its own reply can match in
        // onSuccess.
        pending = request;
        getView().showProgress();
        apiClient.call("moneyTransferFee", request, MoneyTransferFeeResponse.class, new ApiClient.ResponseCallback<MoneyTransferFeeResponse>() {
            @Override
            public void onSuccess(MoneyTransferFeeResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // A reply for a request the user has since left or replaced is dropped after
                    // the loading is hidden; the check compares identity, not equality.
                    if (pending != request) {
                        return;
                    }
                    // The token is written into the request itself, which becomes the quote that
                    // onConfirmClicked sends.
                    request.setTransferToken(response.getTransferToken());
                    quoted = request;
                    getView().showFee(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    /**
     * Without a quote (no fee asked yet, or the user stepped back) the tap is ignored.
     */
    public void onConfirmClicked() {
        if (quoted == null) {
            return;
        }
        getView().showProgress();
        apiClient.call("moneyTransferComplete", quoted, MoneyTransferCompleteResponse.class, new ApiClient.ResponseCallback<MoneyTransferCompleteResponse>() {
            @Override
            public void onSuccess(MoneyTransferCompleteResponse response) {
                // Cleared even if the view is gone, so the same quote can't be sent a second time;
                // on error it stays, and a new tap sends it again.
                quoted = null;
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

    /**
     * Shared error path: it hides loading and shows the server message, only while the view is
     * attached.
     */
    private void showError(String message) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showMessage(message, null, false);
        }
    }
}
