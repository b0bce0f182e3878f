package com.sysabex.paycell.v2.ui_v2.digital_assets_buy_flow;

import com.sysabex.paycell.widgets.circular_timer.CircularTimer;

/** The buy quote's countdown: when it runs out the user is asked to refresh the price. */
class DABuyFlowCircularTimer extends CircularTimer {
    private final DABuyFlowFragment fragment;

    DABuyFlowCircularTimer(DABuyFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onTimeUp() {
        fragment.showTimeUpDialog();
    }
}
