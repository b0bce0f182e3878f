/*
 * Dagger component built on AppComponent; it injects the overview fragment and provides its
 * presenter.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface DigitalAssetsComponent {
    void inject(DigitalAssetsFragment fragment);

    DigitalAssetsPresenter presenter();
}
