/*
 * Drives the add-card form through its pages and then through two ApiClient calls: "checkCard"
 * with the number and expiry, then "addCard" with the same data plus the holder name, the eula id
 * and the returned order id. The orderId field splits the flow. While it is null, Continue walks
 * the pages and then runs the check. Once it is set, Continue adds the card, Back leaves the form,
 * and errors report a failed validation. After each input, the Continue button is enabled or
 * disabled through the view's page check.
 */
package com.sysabex.paycell.ui.card_selection_add_card;

import android.content.Context;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.ui.common_success.AddCardSuccessViewModel;
import com.sysabex.paycell.ui.manage_account.add_card.CheckCardRequest;
import com.sysabex.paycell.ui.manage_account.add_card.CheckCardResponse;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.LocalizedStrings;

import io.card.payment.CreditCard;

import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Three pages (number, holder, expiry with the agreement); the card is then checked, which opens
 * its 3-D Secure order, and added under that order once the user validates it.
 */
public class CardSelectionAddCardPresenter extends BasePresenter<CardSelectionAddCardView> {
    static final int LAST_PAGE = 2;
    private final ApiClient apiClient;
    /**
     * Kept without spaces and sent in both requests.
     */
    String cardNumber = "";
    String cardHolderName = "";
    /**
     * Two-digit strings, null until an expiry date is chosen or scanned.
     */
    private String month;
    private String year;
    private int page;
    private String orderId;

    @Inject
    public CardSelectionAddCardPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void init(Context context) {
        getView().setupPager();
        getView().setHeaderText(LocalizedStrings.getString("paycell_card_selection_add_card_header"));
        getView().setContinueText(LocalizedStrings.getString("paycell_card_selection_add_card_continue"));
        getView().hide3DPaymentMessage();
        refresh();
    }

    public boolean isCardNumberValid(String number) {
        return CardBinUtils.isValidCardNumber(number);
    }

    void onCardNumberInput(String number) {
        // The view gets the typed text as it is, while the card image is chosen from the stripped
        // number.
        cardNumber = number.replace(" ", "");
        getView().setCardNumber(number);
        getView().setCardImage(cardNumber);
        refresh();
    }

    void onCardHolderInput(String name) {
        cardHolderName = name.trim();
        getView().setCardName(name);
        refresh();
    }

    void onPageSelected(int position) {
        page = position;
        refresh();
    }

    /**
     * Enables Continue only when the view reports its current page valid; it runs after every
     * input, page change and check toggle.
     */
    private void refresh() {
        if (getView().isCurrentPageValid()) {
            getView().enableContinue();
        } else {
            getView().disableContinue();
        }
    }

    public void onAdapterViewClicked() {
        HashMap<String, Object> options = new HashMap<>();
        // Asks the scanner to capture the expiry as well as the number.
        options.put("io.card.payment.requireExpiry", true);
        getView().startCardScan(options);
    }

    public void onExpiryDateSelected(int day, int month, int year) {
        // The month arrives counting from 0, and the day is ignored: month 6 with a year ending in
        // 27 stores "07" and "27" and shows 07/27.
        this.month = String.format(Locale.US, "%02d", month + 1);
        this.year = String.format(Locale.US, "%02d", year % 100);
        getView().setCardExpiryDate(this.month + "/" + this.year);
        refresh();
    }

    public void onCheckChanged(boolean checked) {
        refresh();
    }

    public void onCardScanned(CreditCard card) {
        getView().setCardNumberInput(card.cardNumber);
        if (card.isExpiryValid()) {
            // expiryMonth counts from 1, so one is subtracted to match onExpiryDateSelected, which
            // adds it back; a scanned month 7 ends up as "07".
            onExpiryDateSelected(1, card.expiryMonth - 1, card.expiryYear);
        }
    }

    /** The page that opened the form hears of the card; the success page it handed over is shown, else the form closes. */
    public void onAddCardResultOk() {
        // The caller is told of success before the form navigates on.
        getView().finishWithResult(true);
        NavigateModel success = getView().getNavigateModel();
        if (success != null) {
            getView().navigate(success.getPage(), new AddCardSuccessViewModel(success));
        } else {
            getView().goBack();
        }
    }

    public void onAddCardResultCanceled() {
        getView().onCardValidationFailed();
    }

    public void onBackClicked() {
        // Once the order exists, Back no longer steps through the pages; it closes the form with a
        // failed result.
        if (page > 0 && orderId == null) {
            getView().showPreviousPage();
        } else {
            getView().finishWithResult(false);
            getView().goBack();
        }
    }

    public void onContinueClicked() {
        if (!getView().isCurrentPageValid()) {
            return;
        }
        if (page < LAST_PAGE) {
            getView().showNextPage();
        } else if (orderId == null) {
            send("checkCard", new CheckCardRequest(cardNumber, month, year), response -> {
                orderId = response.orderId;
                // From here the fields stay fixed and the button reads as validate, so the next
                // Continue takes the addCard branch.
                getView().disablePaging();
                getView().set3DPaymentMessage(LocalizedStrings.getString("paycell_card_selection_add_card_3d_message"));
                getView().show3DPaymentMessage();
                getView().setContinueText(LocalizedStrings.getString("paycell_card_selection_add_card_validate"));
            });
        } else {
            CheckCardRequest request = new CheckCardRequest(cardNumber, month, year);
            request.cardHolderName = cardHolderName;
            request.eulaId = AppContext.getInstance().getEulaInfo().getEulaId();
            request.orderId = orderId;
            send("addCard", request, response -> onAddCardResultOk());
        }
    }

    private void send(String operation, CheckCardRequest request, java.util.function.Consumer<CheckCardResponse> next) {
        // Loading is shown before the call and hidden in both callbacks, but only while a view is
        // attached.
        getView().showLoading();
        apiClient.call(operation, request, CheckCardResponse.class, new ApiClient.ResponseCallback<CheckCardResponse>() {
            @Override
            public void onSuccess(CheckCardResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    next.accept(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // With an order open, the failure counts as a failed card validation; before
                    // that, the server's message is shown.
                    if (orderId != null) {
                        getView().onCardValidationFailed();
                    } else {
                        getView().showMessage(message, null, false);
                    }
                }
            }
        });
    }
}
