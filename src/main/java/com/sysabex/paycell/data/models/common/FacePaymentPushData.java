package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class FacePaymentPushData implements Serializable {
    private String pushId;
    private String msisdn;
    private String amount;
    private String message;
    private String popupMessage;
    private boolean showPopup;
    private String rid;
    private String tid;
    private String paymentFaceDetectQrTransactionId;

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPopupMessage(String popupMessage) {
        this.popupMessage = popupMessage;
    }

    public void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setPaymentFaceDetectQrTransactionId(String paymentFaceDetectQrTransactionId) {
        this.paymentFaceDetectQrTransactionId = paymentFaceDetectQrTransactionId;
    }
}
