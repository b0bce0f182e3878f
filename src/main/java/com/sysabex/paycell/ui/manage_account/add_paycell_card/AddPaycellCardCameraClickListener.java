/*
 * Debounced listener that forwards a camera tap to the fragment's cameraClicked. The binding
 * argument is taken but not kept.
 */
package com.sysabex.paycell.ui.manage_account.add_paycell_card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Calls cameraClicked on the bound AddPaycellCardFragment. */
final class AddPaycellCardCameraClickListener extends DebouncingOnClickListener {
    private final AddPaycellCardFragment target;

    /**
     * Only the target is stored; the binding parameter is ignored.
     */
    AddPaycellCardCameraClickListener(AddPaycellCardFragment_ViewBinding binding, AddPaycellCardFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.cameraClicked();
    }
}
