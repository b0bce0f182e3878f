package com.sysabex.paycell;

/**
 * App-wide flags: whether the user closed the last dialog.
 */
public final class AppFlags {
    public static boolean dialogClosed;

    private AppFlags() {
    }
}
