/*
 * Dagger component built on AppComponent's bindings that injects PayeCardInformationFragment and
 * provides its PayeCardInformationPresenter.
 */
package com.sysabex.paycell.v2.ui_v2.paye_card_information;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PayeCardInformationComponent {
    void inject(PayeCardInformationFragment fragment);

    PayeCardInformationPresenter presenter();
}
