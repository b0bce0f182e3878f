package com.sysabex.paycell.util;

/** Service codes of the app's loading checks. */
public final class LoadingUtils {
    /** The credit (Financell) service. */
    public static final String FINANCELL = "199";

    private LoadingUtils() {
    }
}
