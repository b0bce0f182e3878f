/*
 * Dagger component built on AppComponent; it injects the all-list fragment and provides its
 * presenter.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.all_list;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface AllListComponent {
    void inject(DigitalAssetsAllListFragment fragment);

    DigitalAssetsAllListPresenter presenter();
}
