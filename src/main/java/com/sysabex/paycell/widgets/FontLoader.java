package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the font files under assets once and keeps them by name. A font that cannot be loaded
 * falls back to the default typeface.
 */
public final class FontLoader {
    private static final Map<String, Typeface> cache = new HashMap<>();

    private FontLoader() {
    }

    public static synchronized Typeface getTypeface(String name, Context context) {
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            cache.put(name, typeface);
        }
        return typeface;
    }
}
