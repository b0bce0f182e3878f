package com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners;

import android.view.View;

/** The summary page's send button. */
public interface ConfirmStepListener {
    void onActionClicked(View view);
}
