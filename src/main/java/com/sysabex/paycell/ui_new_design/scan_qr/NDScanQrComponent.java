/*
 * Dagger component, built on AppComponent, that injects the scan QR fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui_new_design.scan_qr;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface NDScanQrComponent {
    void inject(NDScanQrCodeFragment fragment);

    NDScanQrPresenter presenter();
}
