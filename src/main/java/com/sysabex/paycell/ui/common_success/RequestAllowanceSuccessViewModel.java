package com.sysabex.paycell.ui.common_success;

import com.sysabex.paycell.util.LocalizedStrings;

/** The money request was sent; shared is true when a link was shared as well. */
public final class RequestAllowanceSuccessViewModel extends SuccessViewModel {
    public RequestAllowanceSuccessViewModel(boolean shared) {
        setToolbarTitle(LocalizedStrings.getString("paycell_request_money_title"));
        setHeader(LocalizedStrings.getString("paycell_request_money_success_header"));
        setMessage(LocalizedStrings.getString(shared ? "paycell_request_money_share_success_message" : "paycell_request_money_success_message"));
        setPrimaryButtonText(LocalizedStrings.getString("paycell_return_home"));
        applySingleButtonLayout();
    }
}
