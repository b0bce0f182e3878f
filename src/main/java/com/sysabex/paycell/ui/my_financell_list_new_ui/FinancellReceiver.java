/*
 * Refreshes the credit list page when the broadcast it is registered for arrives.
 */
package com.sysabex.paycell.ui.my_financell_list_new_ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The credit answers arrived: the list shows them. */
final class FinancellReceiver extends BroadcastReceiver {
    private final MyFinancellListFragment fragment;

    FinancellReceiver(MyFinancellListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The answer can arrive after the fragment left its activity; only an added fragment
        // refreshes.
        if (fragment.isAdded()) {
            fragment.refreshContent();
        }
    }
}
