/*
 * Dagger component built on AppComponent that injects the example fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.page_for_ui_examples;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface ExampleComponent {
    void inject(ExampleFragment fragment);

    ExamplePresenter presenter();
}
