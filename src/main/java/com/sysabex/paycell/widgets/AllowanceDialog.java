package com.sysabex.paycell.widgets;

import android.content.Context;

import com.sysabex.paycell.data.models.common.SendAllowancePushData;

/** The popup of an allowance push: its display text. */
public class AllowanceDialog extends PushDialog {
    public AllowanceDialog(Context context, SendAllowancePushData data) {
        super(context, data.getDisplayText());
    }
}
