/*
 * Dagger component on AppComponent that injects QRScanFragment and supplies QRScanPresenter.
 */
package com.sysabex.paycell.ui.qr_scan;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface QRScanComponent {
    void inject(QRScanFragment fragment);

    QRScanPresenter presenter();
}
