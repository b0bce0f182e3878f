/*
 * Extends PushData with rid and tid, set only through setters.
 */
package com.sysabex.paycell.data.models.common;

public class FirebasePushData extends PushData {
    private String rid;
    private String tid;

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
