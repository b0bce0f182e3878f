package com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners;

import android.view.View;

/** The summary page's confirm button. */
public interface SendMoneyFlowListener {
    void onConfirmClick(View view);
}
