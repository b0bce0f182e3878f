/*
 * Closes the credit list page when the broadcast it is registered for arrives; it holds a
 * reference to that page.
 */
package com.sysabex.paycell.ui.my_financell_list_new_ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A flow opened from the list asks it to close ("nav_backstack_financell_list"). */
final class BackStackReceiver extends BroadcastReceiver {
    private final MyFinancellListFragment fragment;

    BackStackReceiver(MyFinancellListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast can come after the fragment left its activity, so only an added fragment
        // is closed.
        if (fragment.isAdded()) {
            fragment.closeAndBack();
        }
    }
}
