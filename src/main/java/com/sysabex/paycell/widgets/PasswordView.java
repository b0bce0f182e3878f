/*
 * Holds one numeric password field whose length filter and completion check share passwordLength.
 * When the typed text reaches that length, the listener receives it.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/** A numeric passcode field; once the passcode is complete the listener gets it. */
public class PasswordView extends FrameLayout {
    public interface PasswordListener {
        void onPasscodeEntered(String passcode);
    }

    private final RobotoEditText editText;
    /**
     * The default of 6 applies until setPasswordLength is called.
     */
    private int passwordLength = 6;
    private PasswordListener listener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new RobotoEditText(context);
        // The password variation masks the digits while keeping a number keyboard.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(editText);
        // Applies the default filter at construction, so the cap and the trigger agree from the
        // start.
        setPasswordLength(passwordLength);
        editText.addTextChangedListener(new TextInputListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that brings the text to the exact length, such as a retype
                // after a deletion.
                if (s.length() == passwordLength && listener != null) {
                    listener.onPasscodeEntered(s.toString());
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setPasswordLength(int length) {
        // Updates the completion check and the input cap together so they can't disagree.
        passwordLength = length;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }
}
