package com.sysabex.paycell.ui.passcode.login_passcode;

import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * The PIN login screen as its presenter sees it.
 */
public interface LoginPasscodeView {
    void showPinError(String message);

    void navigate(ScreenType screenType, Object... args);
}
