package com.sysabex.paycell.ui.kyc.kyc_timer_dialog;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

/** The wait for the agent's call is timed by the screen itself; nothing is asked of the server. */
public class KycTimerDialogPresenter extends BasePresenter<KycTimerDialogView> {
    @Inject
    public KycTimerDialogPresenter() {
    }
}
