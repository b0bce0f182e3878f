package com.sysabex.paycell.ui.notifications;

import android.content.Context;
import android.content.Intent;

import com.sysabex.paycell.AppState;
import com.sysabex.paycell.data.models.common.FacePaymentPushData;
import com.sysabex.paycell.data.models.common.FirebasePushData;
import com.sysabex.paycell.data.models.common.SendAllowancePushData;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;

/**
 * Opens the popup of a money request, a face payment or a message that the user tapped in the inbox
 * or the home page, or that came while the app is open: the push data waits in AppState, and the
 * dialog screen shows the popup of its type.
 */
public class PushDataHandler {
    public static final int PUSH_ALLOWANCE = 1;
    public static final int PUSH_FACE_PAYMENT = 2;
    public static final int PUSH_MESSAGE = 3;
    private final Context context;

    public PushDataHandler(Context context) {
        this.context = context;
    }

    public void handlePush(SendAllowancePushData data) {
        AppState.setSendAllowancePushData(data);
        open(PUSH_ALLOWANCE);
    }

    public void handlePush(FacePaymentPushData data) {
        AppState.setFacePaymentPushData(data);
        open(PUSH_FACE_PAYMENT);
    }

    /** A plain push that came while the app is open. */
    public void handlePush(FirebasePushData data) {
        AppState.firebasePushData = data;
        open(PUSH_MESSAGE);
    }

    /** The dialog screen opened with a model of no page shows the popup of the push type. */
    private void open(int pushType) {
        AppState.setPushType(pushType);
        Intent intent = DialogActivity.newIntent(context, new TransferModel());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
