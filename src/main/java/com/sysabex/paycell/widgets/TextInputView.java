/*
 * Adds input rules and a prefix on top of BaseInputView's editText, startTextView, helperView and
 * clearIcon. One text watcher set up in the constructor runs after every edit. It deletes
 * excludeAtStart when the text begins with it and, when enabled, shows the clear icon only while
 * there is text. Character rules are an InputFilter passed to setCharFilter. The filter reads
 * allowEmptyChar and escapeChars each time it runs, so later changes to them change what it
 * accepts. getText joins the visible start text with the input.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A text input. It can keep to letters and digits (with spaces or other allowed characters),
 * show a fixed text before the input (always or once focused) and strip that text when typed.
 */
public class TextInputView extends BaseInputView {
    /**
     * Lets spaces through the alphanumeric filter; it is read each time the filter runs.
     */
    private boolean allowEmptyChar;
    /**
     * Extra characters the filter keeps. Each typed character is compared as a one-character
     * string, so an entry longer than one character never matches.
     */
    private final List<String> escapeChars = new ArrayList<>();
    private String excludeAtStart;
    private boolean clearIconOnText;

    public TextInputView(Context context) {
        this(context, null);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText.addTextChangedListener(new TextInputListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Deleting from the Editable here triggers this watcher again, and that pass sees
                // the shortened text. Example: with the prefix "AB", pasting "ABC12" leaves "C12".
                if (excludeAtStart != null && !excludeAtStart.isEmpty() && s.toString().startsWith(excludeAtStart)) {
                    s.delete(0, excludeAtStart.length());
                }
                if (clearIconOnText) {
                    clearIcon.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                }
            }
        });
    }

    /** The input, after the fixed start text when one is shown. */
    public String getText() {
        // Example: a visible start text "TR" with input "12" gives "TR12"; with the start text
        // hidden it gives "12".
        return (startTextView.getVisibility() == VISIBLE ? startTextView.getText().toString() : "") + getInput();
    }

    public void setHelperText(String text) {
        helperView.setText(text);
    }

    public void showInfo() {
        // Each call flips the helper between shown and hidden.
        helperView.setVisibility(helperView.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void reset() {
        editText.setText("");
        clearError();
    }

    public void setInputEditable(boolean editable) {
        // The field stops taking focus, so no keyboard or cursor appears; text can still be set
        // from code.
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
    }

    public void setAllowEmptyChar(boolean allow) {
        allowEmptyChar = allow;
    }

    public void setOnlyAlfanumericInput(boolean only) {
        // Passing false gives null, which removes the character filter.
        setCharFilter(only ? alphanumericFilter() : null);
    }

    public void setAlphanumericInputWithEscapeChars(List<String> chars) {
        escapeChars.clear();
        // Replaces the previous escape list instead of adding to it.
        escapeChars.addAll(chars);
        setCharFilter(alphanumericFilter());
    }

    private InputFilter alphanumericFilter() {
        // Under the InputFilter contract, returning null keeps the typed text unchanged, and
        // returning kept replaces it with only the allowed characters. Example: typing "a-b 1"
        // with no escapes and spaces off keeps "ab1"; with "-" as an escape it keeps "a-b1".
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetterOrDigit(c) || (allowEmptyChar && c == ' ') || escapeChars.contains(String.valueOf(c))) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept;
        };
    }

    public void setExcludeAtStart(String text) {
        excludeAtStart = text;
    }

    public void setStartText(String text) {
        startTextView.setText(text);
        startTextView.setVisibility(VISIBLE);
    }

    /** The start text shows once the input is focused or has text. */
    public void setStartTextOnFocused(String text) {
        startTextView.setText(text);
        // Replaces any focus listener set on editText before.
        editText.setOnFocusChangeListener((v, hasFocus) ->
                startTextView.setVisibility(hasFocus || editText.length() > 0 ? VISIBLE : GONE));
        // Applied once now, so the start text matches the current focus and text straight away.
        startTextView.setVisibility(editText.hasFocus() || editText.length() > 0 ? VISIBLE : GONE);
    }

    public void setClearIconVisibilityOnTextChanged(boolean enabled) {
        clearIconOnText = enabled;
        // When the setting is off the icon is always visible; when it is on the icon is hidden
        // until there is text.
        clearIcon.setVisibility(!enabled || editText.length() > 0 ? VISIBLE : GONE);
    }
}
