package com.sysabex.paycell.ui.passcode.new_pin.choose_passcode_2;

/**
 * The new PIN step; its presenter asks nothing of it.
 */
public interface ChoosePasscode2View {
}
