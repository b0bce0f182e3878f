package com.sysabex.paycell.v2.ui_v2.digital_assets;

import com.sysabex.paycell.util.Navigation.ScreenType;

/** A digital-assets page that starts a trade after the identity checks. */
public interface HoldingTradeView {
    void showMernisVerifyFailDialog();

    void showTcknInputDialog();

    void navigate(ScreenType screenType, Object... args);
}
