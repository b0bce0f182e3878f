/*
 * The base for the push payloads that extend it, holding a push id, msisdn, amount, message, popup
 * text and a show-popup flag.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class PushData implements Serializable {
    private String pushId;
    private String msisdn;
    /**
     * The amount is kept as text exactly as given; nothing here parses or checks it.
     */
    private String amount;
    private String message;
    private String popupMessage;
    /**
     * Primitive, so a popup flag that was never set reads false.
     */
    private boolean showPopup;

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMessage() {
        return message;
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
}
