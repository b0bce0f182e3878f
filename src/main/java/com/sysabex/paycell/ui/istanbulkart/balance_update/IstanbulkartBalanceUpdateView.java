package com.sysabex.paycell.ui.istanbulkart.balance_update;

import com.sysabex.paycell.util.Navigation.ScreenType;

/** The waiting-load page as its presenter sees it. */
public interface IstanbulkartBalanceUpdateView {
    void navigate(ScreenType screenType, Object... args);

    void showMessage(String message, String title, boolean full);
}
