/*
 * Drives a two-page form that adds a Paye card. The presenter keeps the typed numbers, the page
 * index and the agreement ticks, and after each change it decides whether the continue button is
 * enabled. init must run first: it sets up the pager and the agreement views, then selects page 0.
 * On page 0, continue only moves the pager on. On page 1 it sends one addPayeCard request with
 * both numbers and all three ticks, then opens the wallet cards screen or shows the server's
 * message.
 */
package com.sysabex.paycell.ui.paye_card_add;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.PayeCardGetPayecardResponse;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.CardBinUtils;

import javax.inject.Inject;

/**
 * Two steps: the Paye card's number (front of the card), then its transit card number (back) with
 * the agreement; the card is then added to the wallet.
 */
public class PayeCardAddPresenter extends BasePresenter<PayeCardAddView> {
    /**
     * Exact digit count the transit number needs before continue is enabled on page 1; it is
     * spliced into the regex, giving a pattern of exactly 14 digits.
     */
    static final int TRANSIT_NUMBER_LENGTH = 14;
    private final ApiClient apiClient;
    /**
     * Both numbers are kept with spaces removed and start empty, so the regex checks fail rather
     * than throw before any input arrives.
     */
    String cardNumber = "";
    String istCardNumber = "";
    private int step;
    /**
     * Only firstEula gates the continue button; kvkkEula and etkEula are just forwarded in the
     * request.
     */
    private boolean firstEula, kvkkEula, etkEula;

    @Inject
    public PayeCardAddPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void init(TransferModel transferModel, Context context) {
        PayeCardGetPayecardResponse response = transferModel.getPayeCardGetPayecardResponse();
        getView().setupViewPager();
        getView().setupEulaListeners();
        getView().showFirstEula();
        // Each flag is true when the loaded card response carries that permission.
        getView().setContractLinks(response.getPermissionKvkk() != null, response.getPermissionEtk() != null);
        // Selecting page 0 here also runs updateContinue, so the button starts disabled while the
        // card number is still empty.
        onPageSelected(0);
    }

    public boolean isCardNumberValid(String number) {
        // String.matches needs the whole string to be 16 digits, so a spaced value such as 1234
        // 5678 9012 3456 (19 characters) fails; the presenter passes its stripped copy.
        return number.matches("\\d{16}") && CardBinUtils.isValidCardNumber(number);
    }

    void onCardNumberChanged(String number) {
        // Only spaces are removed; the view is given the text as typed, while validation uses the
        // stripped copy.
        cardNumber = number.replace(" ", "");
        getView().setCardNumber(number);
        updateContinue();
    }

    void onIstCardNumberChanged(String number) {
        istCardNumber = number.replace(" ", "");
        getView().setIstCardNumber(number);
        updateContinue();
    }

    /** The first page shows the card's front and the info; the second its back and the agreements. */
    void onPageSelected(int position) {
        // The step is stored before updateContinue runs, so the readiness check uses the new
        // page's rule.
        step = position;
        getView().animateCardFlip(position);
        getView().setEulaVisible(position == 1);
        getView().setInfoVisible(position == 0);
        getView().setContinueText(LocalizedStrings.getString(position == 0 ? "paycell_paye_add_card_continue" : "paycell_paye_add_card_add"));
        updateContinue();
    }

    private void updateContinue() {
        // Page 0 needs a valid 16-digit card number; page 1 needs exactly 14 transit digits and
        // the first agreement ticked, so 14 digits with that box clear keep the button disabled.
        boolean ready = step == 0 ? isCardNumberValid(cardNumber)
                : istCardNumber.matches("\\d{" + TRANSIT_NUMBER_LENGTH + "}") && firstEula;
        if (ready) {
            getView().enableContinue();
        } else {
            getView().disableContinue();
        }
    }

    public void onFirstEulaCheckedChanged(boolean checked) {
        firstEula = checked;
        updateContinue();
    }

    public void onKvkkEulaCheckedChanged(boolean checked) {
        // No updateContinue here, because these two ticks never affect readiness.
        kvkkEula = checked;
    }

    public void onEtkEulaCheckedChanged(boolean checked) {
        etkEula = checked;
    }

    public void onHelpClicked() {
        getView().showMessage(LocalizedStrings.getString("paycell_paye_add_card_help"), null, false);
    }

    public void onContinueClicked(PayeCardGetPayecardResponse response) {
        // On page 0 no request is sent; the pager moves on to the back of the card.
        if (step == 0) {
            getView().goNext();
            return;
        }
        getView().showLoading();
        // The request carries the stripped numbers and the three ticks as they stand at the time
        // of the click.
        apiClient.call("addPayeCard", new AddPayeCardRequest(cardNumber, istCardNumber, firstEula, kvkkEula, etkEula),
                BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse answer) {
                        // The answer may arrive after the screen is gone, so both callbacks act
                        // only while a view is attached; on error the step stays at 1, so continue
                        // can send again.
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().navigate(ScreenType.MY_WALLET_CARDS);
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

    public String getFirstEulaText() {
        return LocalizedStrings.getString("paycell_paye_add_card_first_eula");
    }

    /**
     * Returns the agreement's localized title as an HTML anchor that points at url.
     */
    public String getKvkkEulaText(String url) {
        return "<a href=\"" + url + "\">" + LocalizedStrings.getString("paycell_paye_add_card_kvkk_eula") + "</a>";
    }

    public String getEtkEulaText(String url) {
        return "<a href=\"" + url + "\">" + LocalizedStrings.getString("paycell_paye_add_card_etk_eula") + "</a>";
    }
}
