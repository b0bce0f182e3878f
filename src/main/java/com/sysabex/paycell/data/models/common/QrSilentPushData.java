/*
 * Extends PushData with a QR transaction id set through its setter.
 */
package com.sysabex.paycell.data.models.common;

public class QrSilentPushData extends PushData {
    private String qrTransactionId;

    public void setQrTransactionId(String qrTransactionId) {
        this.qrTransactionId = qrTransactionId;
    }
}
