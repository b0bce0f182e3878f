package com.sysabex.paycell.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Texts by key, as the server's init answer gives them. An unknown key shows the key itself.
 */
public final class LocalizedStrings {
    private static final String PLACEHOLDER = "%s";
    private static final Map<String, String> texts = new HashMap<>();

    private LocalizedStrings() {
    }

    public static void setTexts(Map<String, String> values) {
        texts.clear();
        if (values != null) {
            texts.putAll(values);
        }
    }

    public static String getString(String key) {
        if (key == null) {
            return "";
        }
        String text = texts.get(key);
        return text != null ? text : key;
    }

    public static String localize(String key) {
        return getString(key);
    }

    public static String get(String key, String[] args) {
        return format(key, (Object[]) args).toString();
    }

    /** The text of the key (or the text itself) with each "%s" replaced by the next argument. */
    public static Formatted format(String keyOrText, Object... args) {
        String text = getString(keyOrText);
        StringBuilder out = new StringBuilder();
        List<Integer> indices = new ArrayList<>();
        int from = 0;
        int arg = 0;
        int at;
        while (args != null && arg < args.length && (at = text.indexOf(PLACEHOLDER, from)) >= 0) {
            out.append(text, from, at);
            indices.add(out.length());
            out.append(args[arg++]);
            from = at + PLACEHOLDER.length();
        }
        out.append(text.substring(from));
        return new Formatted(out.toString(), indices);
    }

    /** Sets the text of every TextView under the view whose tag is a text key. */
    public static void apply(View view) {
        if (view instanceof TextView && view.getTag() instanceof String) {
            ((TextView) view).setText(getString((String) view.getTag()));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }

    /** A formatted text and the start of each argument in it. */
    public static final class Formatted implements CharSequence {
        private final String text;
        private final List<Integer> indices;

        Formatted(String text, List<Integer> indices) {
            this.text = text;
            this.indices = indices;
        }

        public String getText() {
            return text;
        }

        public List<Integer> getIndices() {
            return indices;
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public char charAt(int index) {
            return text.charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return text.subSequence(start, end);
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
