/*
 * Dagger component over AppComponent that injects PackagePaymentFragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.package_payment;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PackagePaymentComponent {
    void inject(PackagePaymentFragment fragment);

    PackagePaymentPresenter presenter();
}
