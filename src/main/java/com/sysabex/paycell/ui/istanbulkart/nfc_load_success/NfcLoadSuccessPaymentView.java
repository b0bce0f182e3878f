package com.sysabex.paycell.ui.istanbulkart.nfc_load_success;

import com.sysabex.paycell.util.Navigation.ScreenType;

/** The written load's page as its presenter sees it. */
public interface NfcLoadSuccessPaymentView {
    void navigate(ScreenType screenType, Object... args);

    void showMessage(String message, String title, boolean full);
}
