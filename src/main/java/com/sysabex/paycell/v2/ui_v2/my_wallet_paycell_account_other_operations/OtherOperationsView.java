package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account_other_operations;

import com.sysabex.paycell.util.Navigation.ScreenType;

/** A page that lists wallet operations: an operation opens its page; help is a message. */
public interface OtherOperationsView {
    void navigate(ScreenType screenType, Object... args);

    void showMessage(String message, String title, boolean full);

    String getText(String key);
}
