/*
 * Asks the detail page for one thing: showing the chosen bank's details.
 */
package com.sysabex.paycell.ui.simple_kyc;

import com.sysabex.paycell.data.models.common.kycBankDetailModel;

public interface BankDetailView {
    void showBankDetail(kycBankDetailModel bankDetailModel);
}
