/*
 * Forwards a click to the fragment's saveClicked. DebouncingOnClickListener drops further clicks
 * until the main thread re-enables clicks, so a quick double tap saves only once.
 */
package com.sysabex.paycell.ui.manage_account.add_paycell_card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Calls saveClicked on the bound AddPaycellCardFragment. */
final class AddPaycellCardSaveClickListener extends DebouncingOnClickListener {
    private final AddPaycellCardFragment target;

    AddPaycellCardSaveClickListener(AddPaycellCardFragment_ViewBinding binding, AddPaycellCardFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.saveClicked();
    }
}
