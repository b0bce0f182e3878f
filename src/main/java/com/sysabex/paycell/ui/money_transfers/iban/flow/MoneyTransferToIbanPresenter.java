/*
 * Holds the state of an IBAN transfer and tells the pager what to show as the user acts. The
 * chosen sender card, the receiver (a favourite or a typed IBAN in the user's own name) and the
 * last fee quote live in its fields. submitTransfer fetches a quote through
 * moneyTransferCalculateFee and keeps it, and continueFlow sends through
 * moneyTransferOperationsComplete only while that quote exists. Going back through either header
 * drops the quote, and also the receiver unless it was preset.
 */
package com.sysabex.paycell.ui.money_transfers.iban.flow;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.ReceiverInfo;
import com.sysabex.paycell.data.models.common.SenderInfo;
import com.sysabex.paycell.data.models.common.TransferAmount;
import com.sysabex.paycell.data.models.request.MoneyTransferCalculateFeeRequest;
import com.sysabex.paycell.data.models.request.MoneyTransferOperationsCompleteRequest;
import com.sysabex.paycell.data.models.response.MoneyTransferCalculateFeeResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferOperationsCompleteResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.ui.money_transfers.iban.flow.models.ReceiverDetail;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Sends money to an IBAN: the sender card, the receiver (a saved IBAN or a new one in the user's own
 * name), the amount and its fee, then the transfer.
 */
public class MoneyTransferToIbanPresenter extends BasePresenter<MoneyTransferToIbanView> {
    private final ApiClient apiClient;
    /**
     * Null until a card is picked; submitTransfer and continueFlow do nothing while it is null.
     */
    private PaymentMethod sender;
    /**
     * Set only when initialize gets a card, and read back through isSenderLocked.
     */
    private boolean senderLocked;
    private String receiverName;
    private String receiverSurname;
    /**
     * A receiver counts as chosen exactly when this is non-null; for a typed IBAN it holds the
     * normalized form.
     */
    private String receiverIban;
    /**
     * True for a favourite, false for a typed IBAN, and passed on to the success screen.
     */
    private boolean receiverSaved;
    /**
     * True when initialize got a favourite; that receiver then survives onIbanEntered and both
     * header clicks.
     */
    private boolean preselectedReceiver;
    /**
     * The latest fee quote, whose transfer token continueFlow sends; it is cleared after a
     * transfer and when the user goes back.
     */
    private MoneyTransferCalculateFeeResponse fee;
    /**
     * A two-decimal string set by submitTransfer and reused unchanged by continueFlow.
     */
    private String amount;

    @Inject
    public MoneyTransferToIbanPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void initialize(Context context, PaymentMethodsResponse paymentMethods, FavouriteModel favourite,
                           MoneyTransferGetFavouritesResponse favourites, PaymentMethod paymentMethod) {
        // A missing response or list yields an empty sender list rather than null.
        ArrayList<PaymentMethod> methods = paymentMethods != null && paymentMethods.getPaymentMethod() != null
                ? paymentMethods.getPaymentMethod() : new ArrayList<>();
        getView().setupPager(methods, favourites);
        getView().addPageListener();
        getView().setPageTitle("paycell_mt_iban_receiver_title");
        getView().setPageHint(LocalizedStrings.getString("paycell_mt_iban_money_transfer_iban_hint"));
        getView().setReceiverCardState(0);
        // A preset favourite is shown at once and marked as preselected, so later edits and header
        // clicks keep it.
        if (favourite != null) {
            preselectedReceiver = true;
            setReceiver(favourite);
        }
        // A preset card skips the sender step. With a favourite preset too, the pager goes to page
        // two; otherwise it moves one page on.
        if (paymentMethod != null) {
            senderLocked = true;
            selectSender(paymentMethod);
            if (favourite != null) {
                getView().goToPageTwo();
            } else {
                getView().goToNextPage();
            }
        }
    }

    private void setReceiver(FavouriteModel favourite) {
        receiverName = favourite.getName();
        receiverSurname = favourite.getSurname();
        receiverIban = favourite.getIban();
        receiverSaved = true;
        getView().showReceiverNameAndIban(AmountFormatter.formatIban(receiverIban), favourite.getFullName());
        getView().setReceiverAvatar(receiverName, receiverSurname);
        getView().updateStepVisibility(1);
    }

    /**
     * Passes the card to the view's header and pages and enables the receiver card; moving the
     * pager is left to each caller.
     */
    private void selectSender(PaymentMethod paymentMethod) {
        sender = paymentMethod;
        getView().setSenderInfo(paymentMethod);
        getView().setSenderPaymentIcon(paymentMethod);
        getView().updateStepVisibility(0);
        getView().updatePaymentMethod(paymentMethod);
        getView().setReceiverCardActive();
    }

    public void onPaymentMethodSelected(PaymentMethod paymentMethod, AppCompatImageView image) {
        getView().animateSenderImage(image);
        selectSender(paymentMethod);
        // A receiver already chosen, such as a preset favourite, lets the flow skip the receiver
        // page.
        if (isReceiverSelected()) {
            getView().goToPageTwo();
        } else {
            getView().goToNextPage();
        }
    }

    /**
     * A favourite always leads to page two, even with no sender chosen yet; submitTransfer then
     * returns without a call until one is.
     */
    public void onFavouriteSelected(FavouriteModel favourite, TextCircularImageView image) {
        getView().animateReceiverImage(favourite, image);
        setReceiver(favourite);
        getView().goToPageTwo();
    }

    /**
     * Only the page input and hint are reset; any receiver already chosen stays.
     */
    public void onNewIbanClicked() {
        getView().clearPageInputs();
        getView().setPageHint(LocalizedStrings.getString("paycell_mt_iban_money_transfer_iban_hint"));
    }

    /** A typed IBAN that no longer checks out clears the receiver chosen with it. */
    public void onIbanEntered(String iban) {
        // Runs on every keystroke, so an old error disappears as soon as the user edits.
        getView().showPageError("");
        // Only a typed receiver is dropped, and only when the text no longer normalizes to its
        // IBAN. For example, after a valid IBAN is submitted and one digit is then deleted,
        // receiverIban is cleared and confirmReceiver stops advancing.
        if (!preselectedReceiver && receiverIban != null && !receiverSaved && !receiverIban.equals(normalize(iban))) {
            receiverIban = null;
            getView().updateSenderSelectionState(2);
        }
    }

    /** The receiver page continues with the receiver chosen before. */
    public void confirmReceiver() {
        if (isReceiverSelected()) {
            getView().goToPageTwo();
        }
    }

    /** A new IBAN goes to the user's own name. */
    public void submitReceiverInfo(String iban, String text) {
        // An IBAN that fails the check leaves the current receiver untouched and only shows the
        // error.
        String normalized = normalize(iban);
        if (!isValidIban(normalized)) {
            getView().showPageError(LocalizedStrings.getString("paycell_mt_iban_money_transfer_iban_validation_error_message"));
            return;
        }
        // The receiver's name comes from the logged-in customer and is not typed.
        receiverName = AppContext.getSession().getCustomer().getFirstName();
        receiverSurname = AppContext.getSession().getCustomer().getLastName();
        receiverIban = normalized;
        receiverSaved = false;
        getView().fillDefaultReceiver();
        getView().showReceiverNameAndIban(AmountFormatter.formatIban(normalized), receiverName + " " + receiverSurname);
        getView().goToPageTwo();
    }

    /**
     * Removes spaces and upper-cases the text, and prefixes TR to exactly 24 bare digits. For
     * example, 24 digits typed with spaces become "TR" followed by those digits, "tr12…" only
     * becomes "TR12…", and anything else passes through for isValidIban to reject.
     */
    static String normalize(String iban) {
        // Locale.US keeps upper-casing stable under a Turkish device locale, where "i" would not
        // become "I".
        String text = iban.replace(" ", "").toUpperCase(Locale.US);
        return text.matches("\\d{24}") ? "TR" + text : text;
    }

    /** A Turkish IBAN: "TR", two check digits and 22 digits, whose mod-97 check gives 1. */
    static boolean isValidIban(String iban) {
        if (!iban.matches("TR\\d{24}")) {
            return false;
        }
        // The 22 digits after the check digits come first, then 2927 for the letters TR in the
        // standard's letter-to-number mapping (T is 29, R is 27), then the two check digits: a
        // 28-digit number, too long for a long, hence BigInteger.
        String moved = iban.substring(4) + "2927" + iban.substring(2, 4);
        return new java.math.BigInteger(moved).mod(java.math.BigInteger.valueOf(97)).intValue() == 1;
    }

    /** Asks the fee of sending the amount to the receiver's IBAN. */
    public void submitTransfer(String maskedText, String receiverIban, String senderText) {
        // The text is parsed before the checks, yet a missing sender or receiver still makes the
        // tap a silent no-op.
        double value = AmountFormatter.parseAmount(maskedText);
        if (sender == null || !isReceiverSelected()) {
            return;
        }
        // Written as a negated comparison so that NaN is rejected along with zero and negative
        // amounts.
        if (!(value > 0)) {
            getView().showPageError(LocalizedStrings.getString("paycell_money_transfer_invalid_amount"));
            return;
        }
        // Locale.US forces a dot separator: 12.5 becomes "12.50" and 1234.567 becomes "1234.57".
        amount = String.format(Locale.US, "%.2f", value);
        MoneyTransferCalculateFeeRequest request = new MoneyTransferCalculateFeeRequest();
        request.setFlow("IBAN");
        request.setMoneyTransferType("SEND_TO_IBAN");
        request.setSenderInfo(senderInfo());
        request.setReceiverInfo(receiverInfo());
        request.setTransferAmount(transferAmount());
        getView().showPageError("");
        getView().setLoadingVisible(true);
        apiClient.call("moneyTransferCalculateFee", request, MoneyTransferCalculateFeeResponse.class,
                new ApiClient.ResponseCallback<MoneyTransferCalculateFeeResponse>() {
                    @Override
                    public void onSuccess(MoneyTransferCalculateFeeResponse response) {
                        // The quote is kept even when the view has gone; only the screen update
                        // needs an attached view.
                        fee = response;
                        if (isViewAttached()) {
                            getView().setLoadingVisible(false);
                            getView().setFeeInfo(response);
                            getView().goToNextPage();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Errors go through showError, which also ends the loading state.
                        showError(message);
                    }
                });
    }

    private SenderInfo senderInfo() {
        SenderInfo senderInfo = new SenderInfo();
        senderInfo.setPaymentMethodId(sender.getPaymentMethodId());
        return senderInfo;
    }

    private ReceiverInfo receiverInfo() {
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setIban(receiverIban);
        return receiverInfo;
    }

    private TransferAmount transferAmount() {
        TransferAmount transferAmount = new TransferAmount();
        transferAmount.setAmount(amount);
        transferAmount.setCurrency("TRY");
        return transferAmount;
    }

    /** Sends the quoted transfer; the success page offers to save a new receiver. */
    public void continueFlow() {
        // Returns early on a tap with no quote, for example after a header click dropped it.
        if (fee == null || sender == null || !isReceiverSelected()) {
            return;
        }
        MoneyTransferOperationsCompleteRequest request = new MoneyTransferOperationsCompleteRequest();
        request.setMoneyTransferType("SEND_TO_IBAN");
        request.setSenderInfo(senderInfo());
        request.setReceiverInfo(receiverInfo());
        request.setTransferAmount(transferAmount());
        // The token ties this transfer to the quote obtained by submitTransfer.
        request.setTransferToken(fee.getTransferToken());
        getView().setLoadingVisible(true);
        apiClient.call("moneyTransferOperationsComplete", request, MoneyTransferOperationsCompleteResponse.class,
                new ApiClient.ResponseCallback<MoneyTransferOperationsCompleteResponse>() {
                    @Override
                    public void onSuccess(MoneyTransferOperationsCompleteResponse response) {
                        // Clearing the quote makes a second tap return early instead of sending
                        // again.
                        fee = null;
                        if (isViewAttached()) {
                            getView().setLoadingVisible(false);
                            getView().navigate(ScreenType.MONEY_TRANSFER_TO_IBAN_SUCCESS,
                                    new ReceiverDetail(receiverName, receiverSurname, receiverIban, receiverSaved));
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
            getView().setLoadingVisible(false);
            getView().showPageError(message);
        }
    }

    /** Leaving a later page for the receiver page: a receiver that was not given to the flow is chosen again. */
    public void onReceiverHeaderClicked(int fromPage) {
        // The quote is dropped, so the amount step must run again before continueFlow can send.
        fee = null;
        getView().removeReceiverClone();
        if (!preselectedReceiver) {
            receiverIban = null;
            getView().updateSenderSelectionState(2);
            getView().clearPageInputs();
        }
    }

    public boolean isReceiverSelected() {
        return receiverIban != null;
    }

    public boolean isSenderLocked() {
        return senderLocked;
    }

    public void onSenderHeaderClicked() {
        sender = null;
        fee = null;
        getView().updateSenderSelectionState(1);
        getView().resetSenderAnimation(0);
        // The same rule as onReceiverHeaderClicked applies here: a preset favourite stays chosen.
        if (!preselectedReceiver) {
            receiverIban = null;
        }
        getView().resetPageState();
        getView().goToSenderPage();
    }

    public void onMoreClicked() {
        getView().refreshAdapter();
    }
}
