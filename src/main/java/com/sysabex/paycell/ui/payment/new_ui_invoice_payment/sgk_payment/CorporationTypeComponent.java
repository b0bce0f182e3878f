/*
 * Dagger component that gives the company-list fragment its presenter, built from AppComponent.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sgk_payment;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface CorporationTypeComponent {
    void inject(CorporationTypeFragment fragment);

    CorporationTypePresenter presenter();
}
