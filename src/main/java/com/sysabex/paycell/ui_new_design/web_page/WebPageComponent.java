/*
 * Dagger component, built on AppComponent, that injects the web page fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui_new_design.web_page;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface WebPageComponent {
    void inject(WebPageFragment fragment);

    WebPagePresenter presenter();
}
