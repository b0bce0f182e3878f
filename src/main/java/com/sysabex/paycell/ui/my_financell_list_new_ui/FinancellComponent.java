/*
 * Dagger component, built on AppComponent, that injects the credit list fragment and hands out its
 * presenter.
 */
package com.sysabex.paycell.ui.my_financell_list_new_ui;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface FinancellComponent {
    void inject(MyFinancellListFragment fragment);

    FinancellPresenter presenter();
}
