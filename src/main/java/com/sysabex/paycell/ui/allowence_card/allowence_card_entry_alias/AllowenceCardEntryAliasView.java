/*
 * What the alias presenter drives: the Continue state, the loading indicator, error messages, and
 * finishing once the card is made.
 */
package com.sysabex.paycell.ui.allowence_card.allowence_card_entry_alias;

public interface AllowenceCardEntryAliasView {
    void setContinueEnabled(boolean enabled);

    void onCardCreated();

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
