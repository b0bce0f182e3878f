/*
 * Contract between the virtual card presenter and its page. The presenter pushes texts, visibility
 * and button state through the setters. It reads the typed name and the checkbox state back
 * through the getters, so the page holds the form's values. getText resolves localized strings by
 * key.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card.virtualcard;

import com.sysabex.paycell.util.Navigation.ScreenType;

/** The virtual card page as its presenter sees it. */
public interface PaycellAddVirtualCardView {
    boolean isEulaChecked();

    void setContinueText(String continueText);

    void enableContinueButton();

    void disableContinueButton();

    void setHeader(String headerText);

    void setCardName(String cardName);

    void setCardNameInput(String input);

    String getCardName();

    void hideInfo();

    void showInfo();

    void hideEula();

    void showEula();

    void setEulaChecked(boolean isEulaChecked);

    void setInfoText(String info);

    void setEulaText(boolean withDigital);

    CharSequence buildEulaText(boolean withDigital);

    void onCardGenerationFailed();

    void showErrorPopup(String errorText);

    void goBack();

    void navigate(ScreenType screenType, Object... args);

    String getText(String key);

    void showLoading();

    void hideLoading();
}
