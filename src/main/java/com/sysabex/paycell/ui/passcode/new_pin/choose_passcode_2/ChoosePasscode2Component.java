/*
 * Dagger component that builds the choose-PIN step's presenter from the app's graph and injects
 * the step's fragment.
 */
package com.sysabex.paycell.ui.passcode.new_pin.choose_passcode_2;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface ChoosePasscode2Component {
    void inject(ChoosePasscode2Fragment fragment);

    ChoosePasscode2Presenter presenter();
}
