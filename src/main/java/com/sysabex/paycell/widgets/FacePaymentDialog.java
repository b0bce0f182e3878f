/*
 * Shows the popup for a face-payment push by passing that push's message text to the shared push
 * popup.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;

import com.sysabex.paycell.data.models.common.FacePaymentPushData;

/** The popup of a face-payment push. */
public class FacePaymentDialog extends PushDialog {
    public FacePaymentDialog(Context context, FacePaymentPushData data) {
        super(context, data.getMessage());
    }
}
