/*
 * Dagger component built on AppComponent that injects DialogActivity and provides its
 * DialogPresenter.
 */
package com.sysabex.paycell.ui.dialog_activity;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface DialogComponent {
    void inject(DialogActivity activity);

    DialogPresenter presenter();
}
