/*
 * Dagger component that takes its bindings from AppComponent, injects the invite fragment and
 * supplies its presenter.
 */
package com.sysabex.paycell.ui.manage_account.invite_friend;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface InviteFriendComponent {
    void inject(InviteFriendFragment fragment);

    InviteFriendPresenter presenter();
}
