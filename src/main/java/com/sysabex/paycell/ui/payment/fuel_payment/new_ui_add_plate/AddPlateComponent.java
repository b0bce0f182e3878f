package com.sysabex.paycell.ui.payment.fuel_payment.new_ui_add_plate;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.ui.payment.fuel_payment.plate_list.PlateListPresenter;

import dagger.Component;

/** The page saves the plate through the plate list's presenter. */
@Component(dependencies = AppComponent.class)
public interface AddPlateComponent {
    void inject(AddPlateFragment fragment);

    PlateListPresenter presenter();
}
