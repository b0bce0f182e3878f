/*
 * Builds a vertical input in code: a label that repeats the hint, a single-line field, and an
 * error line hidden until setError.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/** An input with its hint above it and an error line under it. */
public class ErrorableInputView extends LinearLayout {
    public interface CardNumberListener {
        void onCardNumberChanged(String cardNumber);
    }

    private final RobotoTextView hintView;
    private final RobotoEditText editText;
    private final RobotoTextView errorView;

    public ErrorableInputView(Context context) {
        this(context, null);
    }

    public ErrorableInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        hintView = new RobotoTextView(context);
        editText = new RobotoEditText(context);
        editText.setSingleLine();
        errorView = new RobotoTextView(context);
        errorView.setTextColor(Color.rgb(229, 35, 61));
        errorView.setVisibility(GONE);
        addView(hintView);
        addView(editText);
        addView(errorView);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(String hint) {
        // The same text serves as both the label above and the hint in the field.
        hintView.setText(hint);
        editText.setHint(hint);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        // Leading and trailing spaces are dropped; getTextRaw keeps them.
        return getTextRaw().trim();
    }

    public String getTextRaw() {
        return editText.getText().toString();
    }

    public void setError(String error) {
        errorView.setText(error);
        errorView.setVisibility(VISIBLE);
    }

    public void clearError() {
        errorView.setVisibility(GONE);
    }

    /** The field only shows a value set from code (a picker fills it). */
    public void disableTyping() {
        // The field cannot take focus or show a cursor, so it cannot be typed into, but setText
        // still fills it.
        editText.setFocusable(false);
        editText.setCursorVisible(false);
    }

    /** Groups the typed card number by four and tells the listener its digits. */
    public void setCardNumberListener(CardNumberListener listener) {
        // The grouping watcher is added before the listener, so typing "12345" shows "1234 5".
        // Each call adds two more watchers.
        editText.addTextChangedListener(new AmountTextWatcher(editText));
        editText.addTextChangedListener(new TextInputListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped, so the listener gets only the digits, such as "12345".
                listener.onCardNumberChanged(s.toString().replace(" ", ""));
            }
        });
    }
}
