/*
 * Dagger component on the app component; it injects the plate list fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.payment.fuel_payment.plate_list;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PlateListComponent {
    void inject(PlateListFragment fragment);

    PlateListPresenter presenter();
}
