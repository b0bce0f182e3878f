/*
 * Dagger component built on AppComponent; it injects the detail fragment and provides its
 * presenter.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.detail;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface DigitalAssetsDetailComponent {
    void inject(DigitalAssetsDetailFragment fragment);

    DigitalAssetsDetailPresenter presenter();
}
