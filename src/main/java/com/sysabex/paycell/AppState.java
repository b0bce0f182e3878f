/*
 * Keeps flow flags, 3-D Secure URLs, pending push payloads, the pushed money request and the last
 * payment result as public static fields. Any class can read or write them directly, and the
 * setters only assign. Booleans start false, ints 0, and strings and payloads null. Nothing here
 * clears a value: each stays until overwritten or until the process ends.
 */
package com.sysabex.paycell;

import com.sysabex.paycell.data.models.common.ChangePinSilentPushData;
import com.sysabex.paycell.data.models.common.FacePaymentPushData;
import com.sysabex.paycell.data.models.common.FirebasePushData;
import com.sysabex.paycell.data.models.common.QrSilentPushData;
import com.sysabex.paycell.data.models.common.SendAllowancePushData;

/**
 * Flags of the flows in progress and the push data waiting to be handled, shared by screens and
 * push entry points.
 */
public final class AppState {
    public static boolean isAddingCard;
    public static boolean addCardVisited;
    public static boolean paymentOptionsOpened;
    public static boolean flowStarted;
    public static boolean flowPending;
    public static boolean paymentFlow;
    public static boolean paymentPending;
    public static boolean qrPaymentInProgress;
    public static boolean qrPageVisible;
    public static boolean qrScanFlag;
    public static String threeDUrl;
    public static String threeDCallbackUrl;

    /**
     * ChangePinSilentPushTask, FacePaymentPushTask and QrSilentPushTask assign payload fields
     * directly, so a setter is not the only way in, and the last write wins.
     */
    public static FirebasePushData firebasePushData;
    public static SendAllowancePushData sendAllowancePushData;
    public static FacePaymentPushData facePaymentPushData;
    public static QrSilentPushData qrSilentPushData;
    public static ChangePinSilentPushData changePinSilentPushData;

    /** The money request a push carries. */
    public static int pushType;
    /**
     * Kept as the pushed text, not parsed into a number.
     */
    public static String amount;
    public static String tid;
    public static String rid;

    /** The state of the last payment. */
    public static int paymentStatus;
    public static String paymentReference;
    public static String paymentToken;
    public static String paymentMessage;

    private AppState() {
    }

    public static void setSendAllowancePushData(SendAllowancePushData data) {
        sendAllowancePushData = data;
    }

    public static void setFacePaymentPushData(FacePaymentPushData data) {
        facePaymentPushData = data;
    }

    public static void setQrSilentPushData(QrSilentPushData data) {
        qrSilentPushData = data;
    }

    /** Keeps the push data until the screen that handles it opens. */
    public static void store(SendAllowancePushData data) {
        // Same effect as setSendAllowancePushData: both write one field, so whichever runs last
        // decides what the screen sees.
        setSendAllowancePushData(data);
    }

    public static void store(FacePaymentPushData data) {
        setFacePaymentPushData(data);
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

    /**
     * Reads 0 until a status is set.
     */
    public static void setPaymentStatus(int status) {
        paymentStatus = status;
    }

    public static void setPaymentReference(String reference) {
        paymentReference = reference;
    }

    public static void setPaymentToken(String token) {
        paymentToken = token;
    }

    public static void setPaymentMessage(String message) {
        paymentMessage = message;
    }
}
