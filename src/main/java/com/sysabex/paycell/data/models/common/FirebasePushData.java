package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class FirebasePushData implements Serializable {
    private String pushId;
    private String amount;
    private String message;
    private String rid;
    private String tid;

    public void setPushId(String pushId) {
        this.pushId = pushId;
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

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
