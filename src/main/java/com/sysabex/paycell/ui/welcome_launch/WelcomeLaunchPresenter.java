/*
 * Empty presenter for the welcome pager; its @Inject constructor lets the Dagger component build
 * it.
 */
package com.sysabex.paycell.ui.welcome_launch;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

public class WelcomeLaunchPresenter extends BasePresenter<WelcomeLaunchView> {

    @Inject
    public WelcomeLaunchPresenter() {
    }
}
