/*
 * Wraps the outcome of a load as either Success, which carries the data, or Error, which carries
 * the server's code and message. Callers tell the two apart with instanceof, as BalanceLoader
 * does.
 */
package com.sysabex.paycell.util.data;

/**
 * The outcome of a load: its data, or the server's error code and message.
 */
public abstract class DataResource<T> {

    public static class Success<T> extends DataResource<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    /**
     * Holds no data, only what the server's error answer gave.
     */
    public static class Error<T> extends DataResource<T> {
        private final String code;
        private final String message;

        public Error(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
