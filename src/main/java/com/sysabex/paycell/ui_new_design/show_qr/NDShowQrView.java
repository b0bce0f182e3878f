package com.sysabex.paycell.ui_new_design.show_qr;

import com.sysabex.paycell.data.models.response.GenerateQuickCodeResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * The "my QR" tab: the quick payment code and the payment made with it.
 */
public interface NDShowQrView {
    void onQuickCodeReceived(GenerateQuickCodeResponse quickCode);

    void startPolling(Boolean statusChecking);

    void hideQrCode();

    void navigate(ScreenType screenType, Object... args);
}
