/*
 * Carries two string values beyond BaseRequest, a service hash and a touch id key, each read and
 * written through a plain getter and setter.
 */
package com.sysabex.paycell.data.models.request;

public class EnableTouchIdRequest extends BaseRequest {
    /**
     * Both fields stay null until their setters run; nothing here checks or copies them.
     */
    private String serviceHash;
    private String touchIdKey;

    public String getServiceHash() {
        return serviceHash;
    }

    public String getTouchIdKey() {
        return touchIdKey;
    }

    public void setServiceHash(String serviceHash) {
        this.serviceHash = serviceHash;
    }

    public void setTouchIdKey(String touchIdKey) {
        this.touchIdKey = touchIdKey;
    }
}
