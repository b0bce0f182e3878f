/*
 * Lists what the bank list page must provide: showing banks, reacting to a verified or failed
 * bank, the registry-failure dialog, navigation, the loading state and messages.
 */
package com.sysabex.paycell.ui.simple_kyc;

import com.sysabex.paycell.data.models.common.kycBankDetailModel;
import com.sysabex.paycell.data.models.response.GetKycBankDetailResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

public interface BankListView {
    void showBanks(GetKycBankDetailResponse response);

    void onBankDetailSelected(kycBankDetailModel bank);

    void onVerifyFailed(kycBankDetailModel bank);

    void showMernisFailDialog();

    /**
     * The page's mode, passed on unchanged to the no-data page.
     */
    int getMode();

    void navigate(ScreenType screenType, Object... args);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
