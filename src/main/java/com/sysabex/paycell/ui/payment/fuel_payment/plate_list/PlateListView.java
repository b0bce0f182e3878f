/*
 * Screen side of the plate presenter: plate results, the save result, messages and loading.
 */
package com.sysabex.paycell.ui.payment.fuel_payment.plate_list;

public interface PlateListView {
    void showPlates(PlateListPresenter.PlatesResponse response);

    void onPlateSaved();

    void showMessage(String message, String title, boolean full);

    void hideLoading();
}
