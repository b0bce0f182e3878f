/*
 * Dagger component built on AppComponent: it injects the point-selection fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.share_points.select_points_share_points;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SelectPointComponent {
    void inject(SelectPointFragment fragment);

    SelectPointPresenter presenter();
}
