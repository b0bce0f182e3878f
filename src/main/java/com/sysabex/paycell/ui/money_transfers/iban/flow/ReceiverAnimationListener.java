package com.sysabex.paycell.ui.money_transfers.iban.flow;

import com.sysabex.paycell.data.models.common.FavouriteModel;

/** The receiver's copy reached the header: the header shows the receiver's initials and the copy goes. */
class ReceiverAnimationListener implements Runnable {
    private final MoneyTransferToIbanFragment fragment;
    private final FavouriteModel favourite;

    ReceiverAnimationListener(MoneyTransferToIbanFragment fragment, FavouriteModel favourite) {
        this.fragment = fragment;
        this.favourite = favourite;
    }

    @Override
    public void run() {
        fragment.setReceiverAvatar(favourite.getName(), favourite.getSurname());
        fragment.removeReceiverClone();
    }
}
