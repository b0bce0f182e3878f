/*
 * Dagger component that builds the confirm step's presenter from the app's graph and injects the
 * step's fragment.
 */
package com.sysabex.paycell.ui.passcode.new_pin.confirm_passcode_2;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface ConfirmPasscode2Component {
    void inject(ConfirmPasscode2Fragment fragment);

    ConfirmPasscode2Presenter presenter();
}
