/*
 * Carries an int type and an error string; type is read through a getter, while error is a public
 * field.
 */
package com.sysabex.paycell.data.models.common;

public class UpdateFastCheckoutErrorEvent {
    private int type;

    public UpdateFastCheckoutErrorEvent(int type, String error) {
        this.type = type;
        this.error = error;
    }

    public int getType() {
        return type;
    }

    public String error;
}
