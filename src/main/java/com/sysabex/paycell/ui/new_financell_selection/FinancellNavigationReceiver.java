/*
 * Holds the selection fragment and, for each intent it receives, reads the "serviceCode" string
 * extra and hands it to handleNavigationEvent, which gets null when the extra is absent.
 */
package com.sysabex.paycell.ui.new_financell_selection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Passes the "FINANCELL" broadcast's service code on to the selection page. */
final class FinancellNavigationReceiver extends BroadcastReceiver {
    private final FinancellSelectionFragment fragment;

    FinancellNavigationReceiver(FinancellSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.handleNavigationEvent(intent.getStringExtra("serviceCode"));
    }
}
