/*
 * Checks a whole string against a fixed pattern: a UID is 1 to 64 letters, digits or _ . @ + -,
 * and a HASH is 6 to 64 letters or digits. Null never matches.
 */
package net.midanex.sdk.util;

import java.util.regex.Pattern;

/** Formats of the identifiers the cloud accepts. */
public enum FieldFormat {
    UID("[A-Za-z0-9_.@+-]{1,64}"),
    HASH("[A-Za-z0-9]{6,64}");

    private final Pattern pattern;

    FieldFormat(String regex) {
        pattern = Pattern.compile(regex);
    }

    public boolean matches(String value) {
        return value != null && pattern.matcher(value).matches();
    }

    @Override
    public String toString() {
        return pattern.pattern();
    }
}
