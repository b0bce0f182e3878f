package com.sysabex.paycell.util.debug.logging;

import android.util.Log;

/** Trace logger: log() writes the calling class and method. */
public final class DebugLogger {
    private DebugLogger() {
    }

    public static void log() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d("Paycell", caller.getClassName() + "." + caller.getMethodName());
    }
}
