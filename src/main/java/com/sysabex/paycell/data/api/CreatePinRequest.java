package com.sysabex.paycell.data.api;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** The new PIN the user chose and confirmed. */
public class CreatePinRequest extends BaseRequest {
    private final String pin;

    public CreatePinRequest(String pin) {
        this.pin = pin;
    }
}
