/*
 * What the lottery presenter calls on its page: bind loaded content, show errors, toggle the
 * spinner and open screens such as the help dialog.
 */
package com.sysabex.paycell.ui.lottery_ticket;

import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.data.model.LotteryTicketContent;

public interface LotteryTicketView {
    void bindContent(LotteryTicketContent.Content content);

    void showMessage(String message, String title, boolean full);

    void showLoading();

    void hideLoading();

    void navigate(ScreenType screenType, Object... args);
}
