/*
 * The timer dialog offers its presenter only a way to close it.
 */
package com.sysabex.paycell.ui.kyc.kyc_timer_dialog;

public interface KycTimerDialogView {
    void closeDialog();
}
