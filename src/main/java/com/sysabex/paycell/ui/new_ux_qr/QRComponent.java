/*
 * Dagger component built on AppComponent that injects the QR fragment and supplies its presenter.
 */
package com.sysabex.paycell.ui.new_ux_qr;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface QRComponent {
    void inject(QRCodeFragment fragment);

    QRPresenter presenter();
}
