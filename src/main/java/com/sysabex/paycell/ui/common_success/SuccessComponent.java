/*
 * Dagger component that supplies the success page's presenter and injects the fragment from
 * app-wide bindings.
 */
package com.sysabex.paycell.ui.common_success;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SuccessComponent {
    void inject(SuccessFragment fragment);

    SuccessPresenter presenter();
}
