/*
 * Dagger component on AppComponent that injects the top-up receipt fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.pcard_gift.success;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface GiftMoneyTopupSuccessComponent {
    void inject(GiftMoneyTopupSuccessFragment fragment);

    GiftMoneyTopupSuccessPresenter presenter();
}
