package com.sysabex.paycell.ui.dialog;

/**
 * Hears how a popup was closed: which button and what was typed in its input.
 */
public interface DialogListener {
    void onResult(DialogResult result);
}
