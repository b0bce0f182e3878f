package com.huawei.hms.push;

/** Stand-in for Huawei Push Kit's SendException: an upstream message could not be sent. */
public class SendException extends BaseException {
    public SendException(int errorCode, String message) {
        super(errorCode, message);
    }
}
