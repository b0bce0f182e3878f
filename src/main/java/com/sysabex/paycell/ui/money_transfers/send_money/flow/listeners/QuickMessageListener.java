package com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners;

/** Told which ready-made message the user tapped. */
public interface QuickMessageListener {
    void onQuickMessageSelected(String message);
}
