/*
 * Returns a pin validation id and the remaining try count, both as strings.
 */
package com.sysabex.paycell.data.models.response;

public class ValidatePinResponse extends BaseResponse {
    private String pinValidationId;
    /**
     * Held as a string, so callers must parse it before using it as a number; it is null when
     * unset.
     */
    private String remainingTryCount;

    public String getPinValidationId() {
        return pinValidationId;
    }

    public String getRemainingTryCount() {
        return remainingTryCount;
    }

    public void setPinValidationId(String pinValidationId) {
        this.pinValidationId = pinValidationId;
    }

    public void setRemainingTryCount(String remainingTryCount) {
        this.remainingTryCount = remainingTryCount;
    }
}
