/*
 * Presenter with no state or actions; Dagger builds it through the empty injected constructor.
 */
package com.sysabex.paycell.ui.manage_account.paycell_virtual_card_details;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

public class PVirtualCardDetailsPresenter extends BasePresenter<PVirtualCardDetailsView> {
    @Inject
    public PVirtualCardDetailsPresenter() {
    }
}
