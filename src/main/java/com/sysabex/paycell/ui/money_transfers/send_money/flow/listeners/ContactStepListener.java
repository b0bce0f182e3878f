package com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners;

import com.sysabex.paycell.ui.money_transfers.send_money.flow.SendMoneyPresenter;

/** The contact page: its picker hands the chosen number to the flow's presenter. */
public interface ContactStepListener {
    SendMoneyPresenter getPresenter();

    /** A scanned number is waiting to be selected. */
    boolean isScanQrPending();
}
