/*
 * Offers a static null test on any value for argument checks.
 */
package net.midanex.sdk.util;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static boolean isNull(Object value) {
        return value == null;
    }
}
