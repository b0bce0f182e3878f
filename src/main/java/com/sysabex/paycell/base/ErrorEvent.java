package com.sysabex.paycell.base;

/**
 * An error to show, posted to a presenter's error handler.
 */
public class ErrorEvent {
    private final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
