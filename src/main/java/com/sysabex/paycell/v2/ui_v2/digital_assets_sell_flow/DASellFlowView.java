/*
 * Calls the sell presenter makes on its screen, from building the pager to showing errors and
 * leaving for another screen.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets_sell_flow;

import com.sysabex.paycell.util.Navigation.ScreenType;

/** The sell flow as its presenter sees it. */
public interface DASellFlowView {
    void setupViewPager();

    void startSellFlow();

    void moveToNextPage();

    void updateToolbar();

    void showRefreshFailDialog();

    void showHoldingError(int errCode);

    void setCanShowDialog(boolean canShowDialog);

    void showMessage(String message, String title, boolean full);

    void navigate(ScreenType screenType, Object... args);
}
