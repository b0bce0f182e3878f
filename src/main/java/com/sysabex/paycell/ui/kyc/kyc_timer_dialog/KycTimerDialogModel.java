package com.sysabex.paycell.ui.kyc.kyc_timer_dialog;

import java.io.Serializable;

/** How the wait-timer dialog shows: whether the user may close it and whether it is a dialog. */
public class KycTimerDialogModel implements Serializable {
    public boolean cancelable = true;
    public boolean isDialog = true;
}
