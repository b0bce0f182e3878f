/*
 * Contract the alias presenter drives: it reads the typed alias and the checkbox from the page,
 * sets the loaded alias, and toggles the agreement views and the continue button.
 */
package com.sysabex.paycell.ui.credit_card_settings.card_alias;

/** The card alias screen as its presenter sees it. */
public interface CardAliasView {
    void setAlias(String paymentAlias);

    String getAlias();

    void goBackImmediately();

    void navigateBack();

    boolean isEulaChecked();

    void uncheckEula();

    void checkEula();

    void disableContinueButton();

    void enableContinueButton();

    void hideEulaView();

    void showEulaView();

    void showEulaText();

    String getText(String key);

    void showMessage(String message, String title, boolean full);
}
