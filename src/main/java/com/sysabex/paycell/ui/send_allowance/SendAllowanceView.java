/*
 * What the send-allowance screen shows: the request's header, rows and message, the paying card
 * (null meaning none), a loading state and messages, plus navigation to another screen.
 */
package com.sysabex.paycell.ui.send_allowance;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.RowListItem;

import java.util.List;

public interface SendAllowanceView {
    void showRequest(String requester, String phone, List<RowListItem> rows, String message);

    void showCard(PaymentMethod card);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);

    void navigate(ScreenType screenType, Object... args);
}
