/*
 * The buy flow page as its presenter drives it: paging, the refresh and expiry dialogs, messages,
 * and the final navigation.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets_buy_flow;

import com.sysabex.paycell.util.Navigation.ScreenType;

/** The buy flow as its presenter sees it. */
public interface DABuyFlowView {
    void setupPagerAdapter();

    void startBuyFlow();

    void goToNextPage();

    void showRefreshFailDialog();

    /**
     * Receives an error code such as FlowData.PRICE_EXPIRED, from both the session timeout and the
     * buy call.
     */
    void onHoldingError(int error);

    void setTimeoutEnabled(boolean enabled);

    void showMessage(String message, String title, boolean full);

    void navigate(ScreenType screenType, Object... args);
}
