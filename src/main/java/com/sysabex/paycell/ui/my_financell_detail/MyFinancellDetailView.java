/*
 * What the credit detail presenter needs from its page: navigation with arguments, loading and
 * messages.
 */
package com.sysabex.paycell.ui.my_financell_detail;

import com.sysabex.paycell.util.Navigation.ScreenType;

public interface MyFinancellDetailView {
    void navigate(ScreenType screenType, Object... args);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
