package com.sysabex.paycell.ui.money_transfers.iban.flow;

/** The sender card's copy reached the header: the pages show the chosen card. */
class SenderAnimationListener implements Runnable {
    private final MoneyTransferToIbanFragment fragment;

    SenderAnimationListener(MoneyTransferToIbanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshAdapter();
    }
}
