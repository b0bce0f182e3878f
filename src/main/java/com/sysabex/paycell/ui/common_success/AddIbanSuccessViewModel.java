/*
 * Configures a success screen for a newly added IBAN. It fills the toolbar title, header, message
 * and primary button text from localized strings, then switches the screen to its single-button
 * layout.
 */
package com.sysabex.paycell.ui.common_success;

import com.sysabex.paycell.util.LocalizedStrings;

public final class AddIbanSuccessViewModel extends SuccessViewModel {
    public AddIbanSuccessViewModel() {
        super();
        setToolbarTitle(LocalizedStrings.getString("paycell_app_add_card_add_iban_header"));
        setHeader(LocalizedStrings.getString("paycell_app_add_card_add_iban_title"));
        setMessage(LocalizedStrings.getString("paycell_app_add_card_add_iban_body"));
        setPrimaryButtonText(LocalizedStrings.getString("paycell_app_add_card_add_iban_link"));
        applySingleButtonLayout();
    }
}
