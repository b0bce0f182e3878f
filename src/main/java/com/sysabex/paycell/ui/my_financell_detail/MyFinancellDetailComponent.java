/*
 * Dagger component on AppComponent injecting MyFinancellDetailFragment and giving out its
 * presenter.
 */
package com.sysabex.paycell.ui.my_financell_detail;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MyFinancellDetailComponent {
    void inject(MyFinancellDetailFragment fragment);

    MyFinancellDetailPresenter presenter();
}
