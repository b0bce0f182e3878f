/*
 * Dagger component on AppComponent that injects the gift product receipt fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.pcard_gift.product_success;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface GiftMoneyProductSuccessComponent {
    void inject(GiftMoneyProductSuccessFragment fragment);

    GiftMoneyProductSuccessPresenter presenter();
}
