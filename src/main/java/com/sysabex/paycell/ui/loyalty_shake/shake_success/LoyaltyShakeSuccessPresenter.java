/*
 * Presenter of the shake success page; it adds no state or logic to the base presenter.
 */
package com.sysabex.paycell.ui.loyalty_shake.shake_success;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

public class LoyaltyShakeSuccessPresenter extends BasePresenter<LoyaltyShakeSuccessView> {
    @Inject
    public LoyaltyShakeSuccessPresenter() {
    }
}
