/*
 * Presenter with no work of its own; the fragment runs the whole step.
 */
package com.sysabex.paycell.ui.passcode.new_pin.choose_passcode_2;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

public class ChoosePasscode2Presenter extends BasePresenter<ChoosePasscode2View> {

    @Inject
    public ChoosePasscode2Presenter() {
    }
}
