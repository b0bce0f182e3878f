/*
 * Adds a card in two server steps. checkCard sends the number and expiry, keeps the returned
 * orderId and asks the view to show the 3-D Secure dialog. addCard then sends the holder name,
 * agreement id and that orderId. Both steps go through send, which copies tckn into the request
 * and shows loading. On a reply, send hides loading and acts only while the view is attached. init
 * must supply a context before getScanIntent is called.
 */
package com.sysabex.paycell.ui.manage_account.add_card;

import android.content.Context;
import android.content.Intent;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;

import io.card.payment.CardIOActivity;

import javax.inject.Inject;

/** Checks the card, opens its 3-D Secure order, then adds it under that order. */
public class AddCardPresenter extends BasePresenter<AddCardView> {
    private final ApiClient apiClient;
    private Context context;
    /**
     * Set by checkCard and sent by addCard; it is null until a check succeeds.
     */
    private String orderId;
    String cardNumberInput;
    String cardNameInput;
    String expiryInput;
    /** The owner's identity number, sent with a Paycell card. */
    public String tckn;

    @Inject
    public AddCardPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void saveCardInput(String cardNumber, String cardName, String expiry) {
        cardNumberInput = cardNumber;
        cardNameInput = cardName;
        expiryInput = expiry;
    }

    /**
     * Opens the card scanner and asks it to capture the expiry date as well.
     */
    public Intent getScanIntent() {
        return new Intent(context, CardIOActivity.class).putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
    }

    public void checkCard(String cardNumber, String month, String year) {
        send("checkCard", new CheckCardRequest(cardNumber, month, year), response -> {
            orderId = response.orderId;
            getView().showThreeDDialog(response.maskedPan, response.status, response.transactionId, response.orderId, response.threeDSessionId);
        });
    }

    public void addCard(String cardName, String cardNumber, String month, String year, String eulaId) {
        CheckCardRequest request = new CheckCardRequest(cardNumber, month, year);
        request.cardHolderName = cardName;
        request.eulaId = eulaId;
        request.orderId = orderId;
        // The added card's price and ride count are passed to the view as null.
        send("addCard", request, response -> getView().onCardAdded(response.birthDate, response.maskedPan, response.ownerName, null, null));
    }

    private void send(String operation, CheckCardRequest request, java.util.function.Consumer<CheckCardResponse> next) {
        // tckn is read at send time, so the view has to set it before calling checkCard or
        // addCard.
        request.tckn = tckn;
        getView().showLoading();
        apiClient.call(operation, request, CheckCardResponse.class, new ApiClient.ResponseCallback<CheckCardResponse>() {
            @Override
            public void onSuccess(CheckCardResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // Loading is hidden before next runs, so next can show its own dialog or
                    // screen.
                    next.accept(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
