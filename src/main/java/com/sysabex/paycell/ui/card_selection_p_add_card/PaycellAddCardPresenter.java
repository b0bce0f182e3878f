/*
 * Runs the add/activate form for the app's prepaid card. The setters store an ordered card, the
 * account, generation data and the share choice, and init must follow them because it reads these
 * to fill the first fields. Typed text arrives through onCardInput, and Continue walks the pages
 * while the view reports the current page valid. On the last page, Continue sends
 * "activatePrepaidCard" with the number and expiry read from the view plus the share flag. Success
 * refreshes the account and closes with a positive result; failure reopens scrolling and shows the
 * invalid-card dialog or the server message.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.response.ActivatePrepaidCardResponse;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetCardProductsResponse;
import com.sysabex.paycell.data.models.response.InitGenerateCardResponse;
import com.sysabex.paycell.ui.card_selection_p_add_card.model.OrderedCardParams;
import com.sysabex.paycell.util.CardBinUtils;

import io.card.payment.CreditCard;

import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Three pages (number, holder, expiry with the share choice); on the last one the delivered card
 * is activated. An ordered card's number is known, so only its expiry page is shown.
 */
public class PaycellAddCardPresenter extends BasePresenter<PaycellAddCardView> {
    static final int LAST_PAGE = 2;
    private final ApiClient apiClient;
    /**
     * Holds the typed number with spaces removed; this is what onPrepaidCardActivated receives,
     * while the request reads the number from the view.
     */
    public String cardNumber = "";
    public String cardName = "";
    private GetAccountResponse account;
    private InitGenerateCardResponse initGenerateCardResponse;
    private GetCardProductsResponse cardProductsResponse;
    private OrderedCardParams orderedCardParams;
    /**
     * Set before init to preset the share box, then kept in step by onShareCheckedChanged and sent
     * with the activation.
     */
    private boolean share;
    private int page;

    @Inject
    public PaycellAddCardPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void setOrderedCardParams(OrderedCardParams orderedCardParams) {
        this.orderedCardParams = orderedCardParams;
    }

    public void setAccount(GetAccountResponse account) {
        this.account = account;
    }

    public void setGenerateCardData(InitGenerateCardResponse initGenerateCardResponse, GetCardProductsResponse cardProductsResponse) {
        this.initGenerateCardResponse = initGenerateCardResponse;
        this.cardProductsResponse = cardProductsResponse;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void init(Context context) {
        getView().setupPages(false, null, share);
        getView().setHeader(getView().getText("paycell_add_card_header"));
        getView().setContinueText(getView().getText("paycell_add_card_continue"));
        // An ordered card fills both the number and the holder name. Otherwise, when the account
        // has a first name, its first and last names joined by a space prefill the holder.
        if (orderedCardParams != null) {
            getView().setCardInput(orderedCardParams.cardNumber);
            getView().setCardName(orderedCardParams.cardHolderName);
        } else if (account != null && account.getFirstName() != null) {
            getView().setCardName(account.getFirstName() + " " + account.getLastName());
        }
        refresh();
    }

    public boolean isSinglePageMode() {
        return orderedCardParams != null;
    }

    public boolean isCardNumberComplete(String number) {
        // An exact length check: a 16-digit string passes, while the same digits with spaces do
        // not.
        return number.length() == 16;
    }

    public boolean isCardNumberValid(String number) {
        return CardBinUtils.isValidCardNumber(number);
    }

    void onCardInput(int inputPage, String text) {
        // Page 0 is the number and any other page is the holder name; the view receives the raw
        // text either way.
        if (inputPage == 0) {
            cardNumber = text.replace(" ", "");
            getView().setCardNumber(text);
        } else {
            cardName = text.trim();
            getView().setCardHolderName(text);
        }
        refresh();
    }

    void onPageSelected(int position) {
        page = position;
        refresh();
    }

    private void refresh() {
        if (getView().isCardInputValid()) {
            getView().enableContinue();
        } else {
            getView().disableContinue();
        }
    }

    public void onExpiryDateSelected(int day, int month, int year) {
        // The month counts from 0: month 2 with a year ending in 28 is shown as 03/28.
        getView().setExpiryDate(String.format(Locale.US, "%02d/%02d", month + 1, year % 100));
        refresh();
    }

    public void onShareCheckedChanged(boolean checked) {
        // Only stored, without refreshing Continue; it is read when the activation request is
        // built.
        share = checked;
    }

    void onScanClicked() {
        HashMap<String, Object> options = new HashMap<>();
        options.put("io.card.payment.requireExpiry", true);
        getView().startCardScanner(options);
    }

    public void onCardScanned(CreditCard card) {
        getView().setCardInput(card.cardNumber);
        if (card.isExpiryValid()) {
            // expiryMonth counts from 1, while onExpiryDateSelected expects a 0-based month, hence
            // the minus one.
            onExpiryDateSelected(1, card.expiryMonth - 1, card.expiryYear);
        }
    }

    public void onPageBackClicked() {
        getView().goToPreviousPage();
    }

    public void onBackClicked() {
        // In single page mode, Back always closes the form with a failed result.
        if (page > 0 && !isSinglePageMode()) {
            getView().goToPreviousPage();
        } else {
            getView().setResultAndFinish(false);
            getView().navigateBack();
        }
    }

    public void onInvalidCardConfirmed() {
        getView().clearCardPages();
        getView().enableScrolling();
    }

    public void onContinueClicked() {
        if (!getView().isCardInputValid()) {
            return;
        }
        if (page < LAST_PAGE) {
            getView().goToNextPage();
            return;
        }
        // Scrolling is locked while the request runs and reopened only on error.
        getView().disableScrolling();
        getView().showLoading();
        apiClient.call("activatePrepaidCard", new ActivatePrepaidCardRequest(getView().getCardNumber(), getView().getExpiryDate(), share), ActivatePrepaidCardResponse.class,
                new ApiClient.ResponseCallback<ActivatePrepaidCardResponse>() {
                    @Override
                    public void onSuccess(ActivatePrepaidCardResponse response) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().onPrepaidCardActivated(response, cardNumber);
                            onRequestConfirmed();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().enableScrolling();
                            // This error code gets its own dialog; every other failure shows the
                            // server's message.
                            if ("4002".equals(code)) {
                                getView().showInvalidCardDialog();
                            } else {
                                getView().showMessage(message, null, false);
                            }
                        }
                    }
                });
    }

    public void onRequestConfirmed() {
        getView().refreshAccountData();
        getView().setResultAndFinish(true);
        getView().navigateBack();
    }

    public void onRequestCancelled() {
        getView().onValidationFailed();
    }
}
