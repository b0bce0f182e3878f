/*
 * Configures a success screen for a QR payment, with the merchant name in the toolbar title and
 * the formatted amount in the message.
 */
package com.sysabex.paycell.ui.common_success;

import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;

public class QueryQrSuccessViewModel extends SuccessViewModel {

    public QueryQrSuccessViewModel(String merchantName, String amount) {
        super();
        setToolbarTitle(LocalizedStrings.format("paycell_qr_payment_success_navigation_title", merchantName));
        setHeader(LocalizedStrings.getString("paycell_tl_topup_success_title"));
        // The raw amount string is formatted by AmountFormatter before it is inserted into the
        // message.
        setMessage(LocalizedStrings.format("paycell_qr_payment_success_new_label_title"
                , AmountFormatter.format(amount)));
    }

}
