/*
 * Runs the send-money flow through its pages: sender card, receiver number, then amount with a fee
 * summary, and finally the transfer. init fills the cards from a transfer-init answer, or reads
 * one from the server when none is given. Choosing a card, choosing a contact or resetting clears
 * the stored quote. So the complete call sends only the request of the latest successful fee
 * quote, which carries the server's transfer token. successScreen is protected so that a subclass
 * can name another success page. create builds an instance with the app component's ApiClient.
 */
package com.sysabex.paycell.ui.money_transfers.send_money.flow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.data.models.common.ReceiverInfo;
import com.sysabex.paycell.data.models.common.SenderInfo;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.MoneyTransferCompleteRequest;
import com.sysabex.paycell.data.models.response.MoneyTransferCompleteResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferInitResponse;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.ContactUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;
import java.util.Locale;

/** Sends money from one of the user's cards to another Paycell user's phone number: card, number, amount and fee, then the transfer. */
public class SendMoneyPresenter extends BasePresenter<SendMoneyView> {
    private final ApiClient apiClient;
    /**
     * Cards from the init answer; the list stays empty until init runs with one.
     */
    private ArrayList<PaymentMethod> cards = new ArrayList<>();
    private PaymentMethod selectedCard;
    /**
     * Normalised receiver number kept by selectContact; submitTransfer falls back to it when no
     * phone is given.
     */
    private String contactPhone;
    /** The quoted transfer; its token lets the complete through. */
    private MoneyTransferCompleteRequest quoted;

    /**
     * The constructor is protected, so instances come from create or from a subclass.
     */
    protected SendMoneyPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static SendMoneyPresenter create() {
        return new SendMoneyPresenter(AppContext.getAppComponent().apiClient());
    }

    public void init(Context context, MoneyTransferInitResponse initResponse) {
        if (initResponse == null) {
            // The loaded answer comes back into init, which then shows the cards below.
            loadCards(context);
            return;
        }
        // A null card list in the answer becomes an empty list.
        cards = initResponse != null && initResponse.getCards() != null ? initResponse.getCards() : new ArrayList<>();
        getView().showCards(cards);
        // The sender page refreshes once the cards are shown; pending input is handled last, with
        // the cards already available.
        getView().onSenderRefresh();
        getView().processPendingInput();
    }

    /** A flow opened without the user's cards reads them first. */
    private void loadCards(Context context) {
        apiClient.call("moneyTransferInit", new BaseRequest(), MoneyTransferInitResponse.class, new ApiClient.ResponseCallback<MoneyTransferInitResponse>() {
            @Override
            public void onSuccess(MoneyTransferInitResponse response) {
                if (isViewAttached()) {
                    init(context, response);
                }
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    /** The page that tells the transfer was made. */
    protected ScreenType successScreen() {
        return ScreenType.MONEY_TRANSFER_BETWEEN_MY_CARDS_SUCCESS;
    }

    public void selectCard(PaymentMethod card) {
        selectedCard = card;
        quoted = null;
        getView().showSelectedCard(card);
    }

    public PaymentMethod getSelectedCard() {
        return selectedCard;
    }

    public void clearSelectedCard() {
        selectedCard = null;
        quoted = null;
    }

    public boolean isBalanceCard(PaymentMethod card) {
        return card.getPaymentMethodType() == PaymentMethodType.EMONEY;
    }

    /** The card is shown in the header: the contact page comes next. */
    public void onCardSelected() {
        // This needs selectCard first, because selectedCard is dereferenced here.
        getView().updateSenderCard(selectedCard.getPaymentMethodId());
        getView().goToNextStep();
    }

    /** A contact (or a typed or scanned number when contact is null) receives the money; the user's own number does not. */
    public void selectContact(Contact contact, String phone, View view, boolean fromList) {
        String number = ContactUtils.normalizePhoneNumber(phone);
        // The number must have exactly 10 digits after normalisation and must differ from the
        // user's own normalised number. Example: a normalised result of 9 or 11 digits is refused
        // with a message.
        if (number.length() != 10 || number.equals(ContactUtils.normalizePhoneNumber(AppContext.getSession().getMsisdn()))) {
            getView().showMessage(LocalizedStrings.getString("paycell_send_money_invalid_receiver"), null, false);
            return;
        }
        contactPhone = number;
        // A new receiver voids any earlier fee quote.
        quoted = null;
        String name = contact != null ? contact.getDisplayName() : null;
        getView().showContact(name, number);
        // The selection animation runs only when the tapped view is a circular avatar; any other
        // view skips it.
        if (view instanceof TextCircularImageView) {
            getView().animateContactSelection(name, (TextCircularImageView) view);
        }
        getView().updateContactPage(number);
        // The flow moves on only when a card is already chosen and no QR scan is pending;
        // otherwise it stays on the contact page.
        if (selectedCard != null && !getView().isScanQrPending()) {
            getView().goToNextStep();
        }
    }

    /** Starts again from the card page. */
    public void resetFlow() {
        selectedCard = null;
        contactPhone = null;
        quoted = null;
        getView().resetPages();
    }

    /** The amount to send; a number or amount not given is the one chosen before (or the pending one). */
    public void submitTransfer(String senderCardId, String phone, String amount) {
        // Empty arguments fall back: the phone to the chosen contact, the amount to the pending
        // amount in PaycellManagerHub, and the card id to the selected card.
        String number = TextUtils.isEmpty(phone) ? contactPhone : phone;
        String value = TextUtils.isEmpty(amount) ? PaycellManagerHub.getInstance().getPendingAmount() : amount;
        // advance is true here, so a successful quote also moves to the next page.
        quote(TextUtils.isEmpty(senderCardId) && selectedCard != null ? selectedCard.getPaymentMethodId() : senderCardId, number, value, true);
    }

    /** Quotes the fee of the transfer; the summary page shows it. */
    public void requestFee(String senderCardId, String phone, String amount) {
        // Quotes without changing pages; the card id and phone are used as given, with no
        // fallback.
        quote(senderCardId, phone, amount, false);
    }

    private void quote(String senderCardId, String phone, String amount, boolean advance) {
        double value = AmountFormatter.parseAmount(amount);
        // A missing card id or phone ends the quote silently, with no message.
        if (TextUtils.isEmpty(senderCardId) || TextUtils.isEmpty(phone)) {
            return;
        }
        // Written as !(value > 0), so a NaN amount is refused along with zero and negative
        // amounts.
        if (!(value > 0)) {
            getView().showMessage(LocalizedStrings.getString("paycell_money_transfer_invalid_amount"), null, false);
            return;
        }
        MoneyTransferCompleteRequest request = new MoneyTransferCompleteRequest();
        request.setMoneyTransferType("EXTERNAL");
        SenderInfo senderInfo = new SenderInfo();
        senderInfo.setPaymentMethodId(senderCardId);
        request.setSenderInfo(senderInfo);
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setMsisdn(phone);
        request.setReceiverInfo(receiverInfo);
        // Locale.US keeps a dot as the decimal separator on any device locale. Example: 12.5
        // becomes 12.50, and 3.456 becomes 3.46.
        request.setTransferAmount(String.format(Locale.US, "%.2f", value));
        getView().showLoading();
        apiClient.call("moneyTransferFee", request, MoneyTransferFeeResponse.class, new ApiClient.ResponseCallback<MoneyTransferFeeResponse>() {
            @Override
            public void onSuccess(MoneyTransferFeeResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The token goes into the same request before it is stored as quoted, so a
                    // failed quote leaves the earlier quote in place.
                    request.setTransferToken(response.getTransferToken());
                    quoted = request;
                    getView().showFee(response);
                    if (advance) {
                        getView().goToNextStep();
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    /** Sends the quoted transfer. */
    public void onActionClicked() {
        // With no successful quote since the last change of card, contact or reset, the click does
        // nothing.
        if (quoted == null) {
            return;
        }
        getView().showLoading();
        apiClient.call("moneyTransferComplete", quoted, MoneyTransferCompleteResponse.class, new ApiClient.ResponseCallback<MoneyTransferCompleteResponse>() {
            @Override
            public void onSuccess(MoneyTransferCompleteResponse response) {
                // Cleared before the attach check, so a later click cannot send a completed quote
                // again.
                quoted = null;
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The complete answer goes to whichever page successScreen names.
                    getView().navigate(successScreen(), response);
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
