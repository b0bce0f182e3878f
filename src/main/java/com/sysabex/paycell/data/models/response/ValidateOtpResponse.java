/*
 * Reports an AuthState and how many tries remain after an OTP check.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.AuthState;

public class ValidateOtpResponse extends BaseResponse {
    private AuthState authState;
    /**
     * An int here, while ValidatePinResponse keeps its try count as a string; a value that is
     * never set reads 0.
     */
    private int remainingTryCount;

    public AuthState getAuthState() {
        return this.authState;
    }

    public int getRemainingTryCount() {
        return this.remainingTryCount;
    }

    public void setAuthState(AuthState authState) {
        this.authState = authState;
    }

    public void setRemainingTryCount(int remainingTryCount) {
        this.remainingTryCount = remainingTryCount;
    }
}
