package com.lanmezo.universal.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Builds styled text: a span appended opens where the text is, and close() ends the last one open.
 */
public class TextBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private final Deque<Object> spans = new ArrayDeque<>();
    private final Deque<Integer> starts = new ArrayDeque<>();

    @NonNull
    public TextBuilder append(CharSequence value) {
        text.append(value);
        return this;
    }

    @NonNull
    public TextBuilder append(char value) {
        text.append(value);
        return this;
    }

    /**
     * Opens a span (a style such as ForegroundColorSpan) at the current end of the text.
     */
    @NonNull
    public TextBuilder append(Object span) {
        spans.push(span);
        starts.push(text.length());
        return this;
    }

    @NonNull
    public TextBuilder close() {
        if (!spans.isEmpty()) {
            text.setSpan(spans.pop(), starts.pop(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    @NonNull
    public CharSequence build() {
        while (!spans.isEmpty()) {
            close();
        }
        return text;
    }
}
