/*
 * Dagger component on AppComponent injecting the offers fragment and exposing its presenter.
 */
package com.sysabex.paycell.ui.my_offers;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MyOffersComponent {
    void inject(MyOffersFragment fragment);

    MyOffersPresenter presenter();
}
