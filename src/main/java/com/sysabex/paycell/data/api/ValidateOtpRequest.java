package com.sysabex.paycell.data.api;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** The code the user typed, for the reference it was sent under. */
public class ValidateOtpRequest extends BaseRequest {
    private final String otp;
    private final String referenceCode;

    public ValidateOtpRequest(String otp, String referenceCode) {
        this.otp = otp;
        this.referenceCode = referenceCode;
    }
}
