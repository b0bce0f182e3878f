/*
 * Presenter with no state and no actions; the page does all its work itself.
 */
package com.sysabex.paycell.ui.istanbulkart.success_payment;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

public class SuccessPaymentPresenter extends BasePresenter<SuccessPaymentView> {
    @Inject
    public SuccessPaymentPresenter() {
    }
}
