/*
 * The calls the presenter makes on the add-card page: building and moving the pager, filling the
 * fields and the card preview, and toggling the Continue button and the 3-D Secure note. It also
 * covers showing loading and messages, starting the card scanner, and leaving with a result or a
 * navigation.
 */
package com.sysabex.paycell.ui.card_selection_add_card;

import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.HashMap;

/** The paged add-card form as its presenter sees it. */
public interface CardSelectionAddCardView {
    void setupPager();

    void hide3DPaymentMessage();

    void show3DPaymentMessage();

    void set3DPaymentMessage(String text);

    void setCardNumberInput(String text);

    void setCardHolderInput(String text);

    void setCardNumber(String cardNumber);

    void clearCardFields();

    void setCardName(String cardName);

    void setCardImage(String cardImage);

    void showNextPage();

    void showPreviousPage();

    void enableContinue();

    void disableContinue();

    void setHeaderText(String text);

    void disablePaging();

    void enablePaging();

    String getCardNumber();

    String getCardName();

    String getCardExpiryDate();

    void setCardExpiryDate(String cardExpiryDate);

    void setContinueText(String text);

    void resetPages();

    /**
     * Gates Continue both when the button is refreshed and when it is pressed.
     */
    boolean isCurrentPageValid();

    void onCardValidationFailed();

    /**
     * true after a card is added, false when the user backs out.
     */
    void finishWithResult(boolean isSuccess);

    void startCardScan(HashMap<String, Object> builder);

    int getRequestCode();

    NavigateModel getNavigateModel();

    void goBack();

    void navigate(ScreenType screenType, Object... args);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
