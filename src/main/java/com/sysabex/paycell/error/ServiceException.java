package com.sysabex.paycell.error;

/** A call the server answered with an error, and the message it gave. */
public class ServiceException extends Exception {
    private final String errorMessage;

    public ServiceException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
