/*
 * What the company-list presenter needs from its screen: the loaded companies and error messages.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sgk_payment;

import com.sysabex.paycell.data.models.common.CorporationInfo;

import java.util.List;

public interface CorporationTypeView {
    void showCorporations(List<CorporationInfo> corporations);

    void showMessage(String message, String title, boolean full);
}
