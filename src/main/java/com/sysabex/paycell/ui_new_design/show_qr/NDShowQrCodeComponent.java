/*
 * Dagger component, built on AppComponent, that injects the show QR fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui_new_design.show_qr;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface NDShowQrCodeComponent {
    void inject(NDShowQrCodeFragment fragment);

    NDShowQrPresenter presenter();
}
