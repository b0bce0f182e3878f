package com.lanmezo.universal.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills a template's placeholders with the values a {@link PathProvider} gives.
 */
public final class TemplateUtils {

    /**
     * The value of a placeholder by name, or null to leave the placeholder empty.
     */
    public interface PathProvider {
        @Nullable
        String get(@NonNull String name);
    }

    private TemplateUtils() {
    }

    /**
     * @param pattern matches one placeholder; its first group is the placeholder's name
     */
    @NonNull
    public static String resolve(@NonNull String template, @NonNull Pattern pattern, @NonNull PathProvider provider) {
        final Matcher matcher = pattern.matcher(template);
        final StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            final String value = provider.get(matcher.group(1));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : ""));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
