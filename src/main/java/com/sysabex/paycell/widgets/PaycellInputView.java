/*
 * Inflates its own layout into a material text field with a helper line and an overlay layer, and
 * gives access to the text and its checks. setReadOnly switches typing off and shows the layer.
 * setListener adds a watcher that runs the given task after each change.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.paycell.R;

import butterknife.ButterKnife;

/** A material text field with a helper line; the listener runs after each change of the text. */
public class PaycellInputView extends FrameLayout {
    public TextInputEditText etInput;
    View line;
    TextView tvHelper;
    TextInputLayout textInputLayout;
    View layerView;

    public PaycellInputView(Context context) {
        this(context, null);
    }

    public PaycellInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_paycell_input, this);
        ButterKnife.bind(this);
        // The layer starts hidden, so a new field can be typed in.
        layerView.setVisibility(GONE);
    }

    public void setHint(String hint) {
        textInputLayout.setHint(hint);
    }

    public String getText() {
        // A null editable reads as an empty string.
        return etInput.getText() == null ? "" : etInput.getText().toString();
    }

    public boolean isFilled() {
        // Text made only of spaces counts as not filled.
        return !getText().trim().isEmpty();
    }

    /** A read-only field shows its text but takes no typing; a layer over it catches taps. */
    public void setReadOnly(boolean readOnly) {
        etInput.setEnabled(!readOnly);
        layerView.setVisibility(readOnly ? VISIBLE : GONE);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every input filter on the field with this single length cap.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setHelperText(String text) {
        tvHelper.setText(text);
    }

    public void setError(String error) {
        textInputLayout.setError(error);
    }

    public void setListener(Runnable listener) {
        // Each call adds another watcher. Watchers added earlier stay, so calling this twice runs
        // both tasks on each change.
        etInput.addTextChangedListener(new TextInputListener() {
            @Override
            public void afterTextChanged(Editable s) {
                listener.run();
            }
        });
    }
}
