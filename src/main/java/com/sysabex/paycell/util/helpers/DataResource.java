package com.sysabex.paycell.util.helpers;

/** The outcome of a server call: its answer, or the error the server gave. */
public abstract class DataResource<T> {
    private DataResource() {
    }

    public static final class Success<T> extends DataResource<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    public static final class Error<T> extends DataResource<T> {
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
