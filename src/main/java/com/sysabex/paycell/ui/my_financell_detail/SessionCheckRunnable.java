package com.sysabex.paycell.ui.my_financell_detail;

/** The session ended while the credit was shown: the page closes. */
final class SessionCheckRunnable implements Runnable {
    private final MyFinancellDetailFragment fragment;

    SessionCheckRunnable(MyFinancellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.doBack();
        }
    }
}
