/*
 * Dagger component built on the app component; it injects the Paye card detail fragment and
 * supplies its presenter.
 */
package com.sysabex.paycell.ui.paye_card_detail;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PayeCardDetailComponent {
    void inject(PayeCardDetailFragment fragment);

    PayeCardDetailPresenter presenter();
}
