/*
 * Dagger component built on AppComponent that injects ThreeDFragment and supplies ThreeDPresenter.
 */
package com.sysabex.paycell.ui.payment.threed;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface ThreeDComponent {
    void inject(ThreeDFragment fragment);

    ThreeDPresenter presenter();
}
