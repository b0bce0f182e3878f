/*
 * Dagger component on AppComponent that injects the gift main fragment and provides MainPresenter.
 */
package com.sysabex.paycell.ui.pcard_gift.main;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MainComponent {
    void inject(GiftMoneyMainFragment fragment);

    MainPresenter presenter();
}
