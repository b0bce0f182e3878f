package com.sysabex.paycell;

import com.sysabex.paycell.data.models.common.ChangePinSilentPushData;
import com.sysabex.paycell.data.models.common.FacePaymentPushData;
import com.sysabex.paycell.data.models.common.FirebasePushData;
import com.sysabex.paycell.data.models.common.QrSilentPushData;
import com.sysabex.paycell.data.models.common.SendAllowancePushData;

/**
 * Process-wide state the screens share; here the last push that the visible screen is to act on.
 */
public class AppState {
    public static boolean qrPaymentInProgress;
    public static int pushType;
    public static String amount;
    public static String tid;
    public static String rid;
    public static SendAllowancePushData sendAllowancePushData;
    public static QrSilentPushData qrSilentPushData;
    public static FacePaymentPushData facePaymentPushData;
    public static FirebasePushData firebasePushData;
    public static ChangePinSilentPushData changePinSilentPushData;

    public static void setSendAllowancePushData(SendAllowancePushData data) {
        sendAllowancePushData = data;
    }

    public static void setQrSilentPushData(QrSilentPushData data) {
        qrSilentPushData = data;
    }

    public static void setFacePaymentPushData(FacePaymentPushData data) {
        facePaymentPushData = data;
    }

    public static void setPushType(int type) {
        pushType = type;
    }

    public static void setAmount(String value) {
        amount = value;
    }

    public static void setTid(String value) {
        tid = value;
    }

    public static void setRid(String value) {
        rid = value;
    }
}
