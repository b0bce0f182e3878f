/*
 * Dagger graph over AppComponent that injects the request fragment and builds its presenter with
 * the ApiClient.
 */
package com.sysabex.paycell.ui.allowance_request;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface RequestAllowanceComponent {
    void inject(RequestAllowanceFragment fragment);

    RequestAllowancePresenter presenter();
}
