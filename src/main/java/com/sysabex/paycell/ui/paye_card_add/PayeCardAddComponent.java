/*
 * Dagger component on AppComponent that injects the Paye card add fragment and provides its
 * presenter.
 */
package com.sysabex.paycell.ui.paye_card_add;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PayeCardAddComponent {
    void inject(PayeCardAddFragment fragment);

    PayeCardAddPresenter presenter();
}
