/*
 * Combines the pager's page moves and the send-money flow callbacks with what the presenter calls
 * directly: pager setup, the bottom-bar check, the summary text, messages, loading, navigation and
 * texts by key.
 */
package com.sysabex.paycell.ui.paycell_v2_send_money;

import com.sysabex.paycell.ui.money_transfers.send_money.flow.callback.SendMoneyFlowCallback;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.config.remote.PageConfig;

/** The newer send-money wizard as its presenter sees it. */
public interface PaycellSendMoneyView extends SendMoneyPagerAdapter.PagerListener, SendMoneyFlowCallback {
    void setupViewPager(PageConfig pageMap);

    boolean hasBottomBar();

    void showSummary(String summary);

    void showMessage(String message, String title, boolean full);

    void showLoading();

    void hideLoading();

    void navigate(ScreenType screenType, Object... args);

    String getText(String key);
}
