package com.sysabex.paycell.ui.money_transfers.iban.my_profile_saved_ibans;

/** Redraws the list once its decorations are in place. */
class DelayedRunnable implements Runnable {
    private final MyProfileSavedIbansFragment fragment;

    DelayedRunnable(MyProfileSavedIbansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.refreshAdapter();
        }
    }
}
