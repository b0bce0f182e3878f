package net.midanex.sdk.util;

/** Errors thrown to callers who pass bad arguments. */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static IllegalArgumentException create(String message) {
        return illegalArgument(message);
    }

    public static IllegalArgumentException illegalArgument(String message) {
        return new IllegalArgumentException(message);
    }
}
