/*
 * Dagger component on AppComponent that injects the fragment and hands out its presenter.
 */
package com.sysabex.paycell.ui.burger_king;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface BurgerKingComponent {
    void inject(BurgerKingFragment fragment);

    BurgerKingPresenter presenter();
}
