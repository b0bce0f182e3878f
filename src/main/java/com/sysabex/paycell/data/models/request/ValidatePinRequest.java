/*
 * Holds a pin, a touch id key and a validation type, all strings with plain accessors and no
 * checks on format or presence.
 */
package com.sysabex.paycell.data.models.request;

public class ValidatePinRequest extends BaseRequest {
    /**
     * Each field is null until its setter runs.
     */
    private String pin;
    private String touchIdKey;
    private String validationType;

    public String getPin() {
        return pin;
    }

    public String getTouchIdKey() {
        return touchIdKey;
    }

    public String getValidationType() {
        return validationType;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setTouchIdKey(String touchIdKey) {
        this.touchIdKey = touchIdKey;
    }

    public void setValidationType(String validationType) {
        this.validationType = validationType;
    }
}
