package com.sysabex.paycell.data.models.common;

public class UpdateFastCheckoutErrorEvent {
    private int type;

    public int getType() {
        return type;
    }

    public String error;
}
