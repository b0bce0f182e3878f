/*
 * Dagger component that injects the load success fragment and builds its presenter, with bindings
 * taken from AppComponent.
 */
package com.sysabex.paycell.ui.istanbulkart.nfc_load_success;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface NfcLoadSuccessPaymentComponent {
    void inject(NfcLoadSuccessPaymentFragment fragment);

    NfcLoadSuccessPaymentPresenter presenter();
}
