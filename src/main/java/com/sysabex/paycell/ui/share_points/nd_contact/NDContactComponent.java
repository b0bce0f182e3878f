/*
 * Dagger component built on AppComponent: it injects the contact picker fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.share_points.nd_contact;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface NDContactComponent {
    void inject(NDContactFragment fragment);

    NDContactPresenter presenter();
}
