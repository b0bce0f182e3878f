/*
 * The calls the prepaid-card presenter makes on its page: building and moving the pages, filling
 * the card fields, and toggling Continue and scrolling. It also covers starting the scanner,
 * showing dialogs, loading and messages, and closing with a result.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card;

import com.sysabex.paycell.data.models.response.ActivatePrepaidCardResponse;
import com.sysabex.paycell.data.models.response.GenerateCardResponse;
import com.sysabex.paycell.data.models.response.GetAccountResponse;

import java.util.HashMap;

/** The app's prepaid card add/activate pages as their presenter sees them. */
public interface PaycellAddCardView {
    void onGenerateCardSuccess(GenerateCardResponse generateCardResponse);

    void setExpiryDate(String expiryDate);

    void showInvalidCardDialog();

    void onValidationFailed();

    /**
     * The presenter calls it from init with cvvVisible false, no CVV error and its current share
     * flag.
     */
    void setupPages(boolean cvvVisible, String cvvError, boolean isShare);

    void setHeader(String header);

    void disableScrolling();

    void enableScrolling();

    void goToNextPage();

    void goToPreviousPage();

    void goToThirdPage();

    String getCardNumber();

    String getCardName();

    String getExpiryDate();

    void refreshAccountData();

    void onCardGenerated(GenerateCardResponse pCards);

    void onAccountLoaded(GetAccountResponse account);

    /**
     * The second argument receives the presenter's card number with spaces removed.
     */
    void onPrepaidCardActivated(ActivatePrepaidCardResponse activatePrepaidCardResponse, String activationCode);

    void onCardDataReceived(String cardHolderName, String pan, String cardExpire, String headerText, String continueText);

    void enableContinue();

    void disableContinue();

    void startCardScanner(HashMap<String, Object> params);

    void setCardName(String cardName);

    void setCardInput(String cardNumber);

    /**
     * Checked after every input and again when Continue is pressed; false keeps the button
     * disabled and the page in place.
     */
    boolean isCardInputValid();

    void clearCardInputs();

    void clearCardPages();

    void setCardHolderName(String name);

    void setCardNumber(String cardNumber);

    void setContinueText(String continueText);

    void navigateBack();

    void setResultAndFinish(boolean success);

    void onDataLoadedEmpty();

    /**
     * Resolves the text keys for the header and the Continue label.
     */
    String getText(String key);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
