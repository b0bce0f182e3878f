package com.sysabex.paycell.ui.my_financell_detail.payment_plan;

/** Back from the mail-sent page: the plan's page tells its listeners that the mail went out. */
final class MainThreadTask implements Runnable {
    private final FinancellPaymentPlanFragment fragment;

    MainThreadTask(FinancellPaymentPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.broadcastSituation("MAIL_SENT");
    }
}
