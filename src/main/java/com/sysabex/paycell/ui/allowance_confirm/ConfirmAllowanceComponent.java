/*
 * Dagger graph over AppComponent that injects the confirm fragment and builds its presenter with
 * the ApiClient.
 */
package com.sysabex.paycell.ui.allowance_confirm;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface ConfirmAllowanceComponent {
    void inject(ConfirmAllowanceFragment fragment);

    ConfirmAllowancePresenter presenter();
}
