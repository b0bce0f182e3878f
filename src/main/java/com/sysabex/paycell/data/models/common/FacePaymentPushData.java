/*
 * Extends PushData with rid, tid and a face-detect QR transaction id, each set through its own
 * setter; the inherited fields keep their PushData accessors.
 */
package com.sysabex.paycell.data.models.common;

public class FacePaymentPushData extends PushData {
    private String rid;
    private String tid;
    private String paymentFaceDetectQrTransactionId;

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
