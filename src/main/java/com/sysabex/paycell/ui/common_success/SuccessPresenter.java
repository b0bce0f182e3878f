/*
 * Presenter with no logic of its own; the page's behaviour comes from its view model.
 */
package com.sysabex.paycell.ui.common_success;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

public class SuccessPresenter extends BasePresenter<SuccessView> {

    @Inject
    public SuccessPresenter() {
    }
}
