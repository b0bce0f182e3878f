/*
 * Through this view the confirm presenter reads the PIN model, hands it back with returnResult,
 * closes the screen, shows messages and moves between screens.
 */
package com.sysabex.paycell.ui.passcode.new_pin.confirm_passcode_2;

import com.sysabex.paycell.model.passcode.PasscodePageModel;
import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * The PIN confirm step as its presenter sees it.
 */
public interface ConfirmPasscode2View {
    PasscodePageModel getPasscodePageModel();

    void returnResult(PasscodePageModel passcodePageModel, boolean back);

    void closeScreen();

    void showMessage(String message, String title, boolean full);

    void navigate(ScreenType screenType, Object... args);

    void popBackTo(ScreenType screenType);
}
