package com.sysabex.paycell.v2.ui_v2.digital_assets_sell_flow;

import com.sysabex.paycell.widgets.circular_timer.CircularTimer;

/** The sell quote's countdown: when it runs out the user is asked to refresh the price. */
class HoldingTimer extends CircularTimer {
    private final DASellFlowFragment fragment;

    HoldingTimer(DASellFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onTimeUp() {
        fragment.showTimeUpDialog();
    }
}
