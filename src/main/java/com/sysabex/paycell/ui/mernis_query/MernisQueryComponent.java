/*
 * Dagger component that takes its bindings from AppComponent, injects the registry query fragment
 * and supplies its presenter.
 */
package com.sysabex.paycell.ui.mernis_query;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MernisQueryComponent {
    void inject(MernisQueryFragment fragment);

    MernisQueryPresenter presenter();
}
