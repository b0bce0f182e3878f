package com.sysabex.paycell.ui.forgot_pin;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** Asks for the PIN-reset mail to the address the user registered. */
public class ForgotPinRequest extends BaseRequest {
    private final String mail;

    public ForgotPinRequest(String mail) {
        this.mail = mail;
    }
}
