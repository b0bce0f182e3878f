/*
 * init must run before onAmountConfirmed, which reads the limits; each exit sends a result to the
 * view before closing the screen.
 */
package com.sysabex.paycell.ui.generic_page.generic_amount_input;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

/** Hands the confirmed amount (only one within the limits) or a cancellation back to the asking page and closes. */
public class AmountInputPresenter extends BasePresenter<AmountInputView> {
    private AmountLimits limits;

    @Inject
    public AmountInputPresenter() {
    }

    public void init(Context context, AmountLimits limits) {
        this.limits = limits;
    }

    public void onBackClicked() {
        getView().returnResult(new AmountResult(false, null));
        getView().closeScreen();
    }

    public void onAmountConfirmed(String penny) {
        // Non-numeric or empty text throws NumberFormatException, and the limits are parsed as
        // doubles and compared with the long. With limits 100 to 50000, an entry of 2500 passes,
        // while 50 returns silently and leaves the screen open.
        long amount = Long.parseLong(penny);
        if (amount <= 0 || amount < Double.parseDouble(limits.getMinAmount()) || amount > Double.parseDouble(limits.getMaxAmount())) {
            return;
        }
        getView().returnResult(new AmountResult(true, penny));
        getView().closeScreen();
    }
}
