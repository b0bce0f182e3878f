/*
 * Holds the typed part of a mobile number after a fixed "5" label. The typed part is capped at
 * nine phone digits. After each change of the text, the state listener is told to enable the go
 * button when exactly nine digits are present and to disable it otherwise.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A mobile number after its fixed leading "5": nine digits. The state listener hears when the
 * number becomes complete or stops being so.
 */
public class PhoneEditText extends LinearLayout {
    private static final int LENGTH = 9;

    public interface StateListener {
        void enableGoButton();

        void disableGoButton();
    }

    private final RobotoEditText editText;
    private StateListener stateListener;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        RobotoTextView prefix = new RobotoTextView(context);
        // The "5" is only a label and is not part of getText.
        prefix.setText("5");
        editText = new RobotoEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // The length filter stops input at nine characters, so the count compared below never goes
        // past nine.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addView(prefix);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        editText.addTextChangedListener(new TextInputListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Changes made before a listener is set are not reported later.
                if (stateListener == null) {
                    return;
                }
                // Nine characters enable the button, and any other count, such as 8, disables it.
                // The call is made on every change, so disableGoButton can repeat.
                if (s.length() == LENGTH) {
                    stateListener.enableGoButton();
                } else {
                    stateListener.disableGoButton();
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        // Returns only the typed digits, without the leading "5".
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setReadOnly(boolean readOnly) {
        // Disabling the field stops typing. The listener is still told about text set in code.
        editText.setEnabled(!readOnly);
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }
}
