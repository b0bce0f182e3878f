package com.sysabex.paycell.ui.money_transfers.send_money.flow.listener;

/** A step page of a transfer pager asks for the next step. */
public interface PagerNavigationListener {
    void goToNextPage();
}
