package com.sysabex.paycell.ui.money_transfers.send_money.flow.listener;

import android.view.View;

/** The amount of a transfer was confirmed. */
public interface TransferConfirmListener {
    void onConfirmClick(View v);
}
