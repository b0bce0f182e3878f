/*
 * Sends messages or throwables to Logcat under one tag, but only when the caller passes debuggable
 * as true. The logMessage, logException and logError methods forward to the two log overloads.
 */
package com.cylatec.samobilecapture.helper;

import android.util.Log;

/**
 * Logs only when the library is debuggable.
 */
public class DebugLogger {

    private static final String TAG = "SAMobileCapture";

    public static void log(boolean debuggable, String message) {
        if (debuggable) {
            // String.valueOf writes a null message as the text "null" instead of passing null to
            // Log.d.
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void log(boolean debuggable, Throwable throwable) {
        if (debuggable) {
            // getMessage may be null, for example for many NullPointerExceptions, so it is wrapped
            // the same way; the throwable is still passed so its stack trace is logged.
            Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        }
    }

    public static void logMessage(boolean debuggable, String message) {
        log(debuggable, message);
    }

    public static void logException(boolean debuggable, Exception exception) {
        log(debuggable, exception);
    }

    public static void logError(boolean debuggable, Throwable throwable) {
        log(debuggable, throwable);
    }
}
