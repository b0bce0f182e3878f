package com.huawei.hms.push;

/** Stand-in for Huawei Push Kit's BaseException: an error with HMS's error code. */
public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
