/*
 * Screen operations the add presenter drives: the pager and card flip, the agreement boxes and
 * links, the continue button's text and state, field text, navigation, messages and the loading
 * indicator.
 */
package com.sysabex.paycell.ui.paye_card_add;

import com.sysabex.paycell.util.Navigation.ScreenType;

/** The Paye card form as its presenter sees it. */
public interface PayeCardAddView {
    void setupViewPager();

    void setupEulaListeners();

    void showFirstEula();

    void setContractLinks(Boolean localKvkk, Boolean localEtk);

    void enableContinue();

    void disableContinue();

    void setContinueText(String text);

    void setEulaVisible(Boolean visible);

    void setInfoVisible(Boolean visible);

    void setIstCardNumber(String istCardNumber);

    void setCardNumber(String number);

    /**
     * Receives the pager position, 0 for the card's front and 1 for its back.
     */
    void animateCardFlip(int position);

    void checkFirstEula();

    void checkKvkkEula();

    void checkEtkEula();

    void goNext();

    void goPrevious();

    void doDialogBack();

    void navigate(ScreenType screenType, Object... args);

    void showMessage(String message, String title, boolean full);

    void showLoading();

    void hideLoading();
}
