/*
 * Dagger component over AppComponent that injects the contacts page fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.payment.paycell_newux_contacts;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface ContactsComponent {
    void inject(PaycellNewUxContactsFragment fragment);

    PaycellNewUxContactsPresenter presenter();
}
