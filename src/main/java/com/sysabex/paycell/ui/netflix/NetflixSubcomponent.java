/*
 * Dagger component on the app component that injects the Netflix fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.netflix;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface NetflixSubcomponent {
    void inject(NetflixFragment fragment);

    NetflixPresenter presenter();
}
