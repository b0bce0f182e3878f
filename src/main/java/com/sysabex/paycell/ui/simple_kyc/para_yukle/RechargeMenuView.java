/*
 * Callback the recharge menu presenter uses to open another screen.
 */
package com.sysabex.paycell.ui.simple_kyc.para_yukle;

import com.sysabex.paycell.util.Navigation.ScreenType;

public interface RechargeMenuView {
    void navigate(ScreenType screenType, Object... args);
}
