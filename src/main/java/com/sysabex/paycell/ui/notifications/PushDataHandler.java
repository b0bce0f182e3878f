package com.sysabex.paycell.ui.notifications;

import android.content.Context;
import android.content.Intent;

import com.sysabex.paycell.AppState;
import com.sysabex.paycell.data.models.common.FacePaymentPushData;
import com.sysabex.paycell.data.models.common.SendAllowancePushData;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;

/**
 * Opens the popup of a money request or a face payment that the user tapped in the inbox or the
 * home page: the push data waits in AppState, and the dialog screen shows the popup of its type.
 */
public class PushDataHandler {
    public static final int PUSH_ALLOWANCE = 1;
    public static final int PUSH_FACE_PAYMENT = 2;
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

    private void open(int pushType) {
        AppState.setPushType(pushType);
        TransferModel model = new TransferModel();
        model.setPage(com.sysabex.paycell.util.Navigation.ScreenType.DIALOG);
        Intent intent = DialogActivity.newIntent(context, model);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
