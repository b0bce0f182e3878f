/*
 * Dagger component on AppComponent's bindings that injects SendGiftFragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.send_gift;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SendGiftComponent {
    void inject(SendGiftFragment fragment);

    SendGiftPresenter presenter();
}
