/*
 * Wraps a four-digit numeric field and an error line that starts hidden. A text watcher hides the
 * error as soon as anything is typed and passes the code to the listener when it reaches full
 * length. setError shows a message and reset clears both parts.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The one-time code field: four digits (as OtpFragment reads them from the SMS); once complete the listener verifies them. */
public class OtpCustomView extends LinearLayout {
    private static final int LENGTH = 4;

    public interface OtpListener {
        void verifyOtp(String otpCode);
    }

    private final RobotoEditText editText;
    private final RobotoTextView errorView;
    private OtpListener listener;

    public OtpCustomView(Context context) {
        this(context, null);
    }

    public OtpCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new RobotoEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The cap keeps the text from passing four digits, so reaching exactly four is the
        // completion signal.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        errorView = new RobotoTextView(context);
        errorView.setTextColor(Color.rgb(229, 35, 61));
        errorView.setVisibility(GONE);
        addView(editText);
        addView(errorView);
        editText.addTextChangedListener(new TextInputListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field gives length 0 and leaves the error in place, which is why
                // reset hides it explicitly.
                if (s.length() > 0) {
                    errorView.setVisibility(GONE);
                }
                // Fires every time the text reaches four digits, including after a deletion and
                // retype. A listener set after the code is complete is not called until the text
                // changes again.
                if (s.length() == LENGTH && listener != null) {
                    listener.verifyOtp(s.toString());
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOtpListener(OtpListener listener) {
        this.listener = listener;
    }

    public void setError(String message) {
        errorView.setText(message);
        errorView.setVisibility(VISIBLE);
    }

    public void reset() {
        // The watcher sees length 0 here, so nothing is verified.
        editText.setText("");
        errorView.setVisibility(GONE);
    }
}
