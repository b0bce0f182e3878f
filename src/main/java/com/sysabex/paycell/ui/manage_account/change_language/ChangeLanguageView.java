/*
 * Calls the change-language presenter makes on its page: the language to mark, the chosen code,
 * success and errors.
 */
package com.sysabex.paycell.ui.manage_account.change_language;

public interface ChangeLanguageView {
    void selectTrLanguage();

    void selectEnLanguage();

    String getLanguage();

    void onLanguageChanged();

    void showMessage(String message, String title, boolean full);
}
