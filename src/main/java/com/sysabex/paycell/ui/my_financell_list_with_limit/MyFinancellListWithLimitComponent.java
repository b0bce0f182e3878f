/*
 * Dagger component, built on AppComponent, that injects the limit list fragment and hands out its
 * presenter.
 */
package com.sysabex.paycell.ui.my_financell_list_with_limit;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MyFinancellListWithLimitComponent {
    void inject(MyFinancellListWithLimitFragment fragment);

    MyFinancellListWithLimitPresenter presenter();
}
