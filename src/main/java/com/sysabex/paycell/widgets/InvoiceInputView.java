/*
 * Input row whose EditText is copied into a separate TextView on text changes, and getText reads
 * that copy rather than the EditText. Tapping the row focuses the field and opens the keyboard.
 * Any edit hides the error shown by showError. setMaxCharacter limits input through a length
 * filter and also sets maxLength, which is checked before the copy. initView registers this view
 * as both the text watcher and the click listener.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.KeyboardUtils;

public class InvoiceInputView extends LinearLayout implements View.OnClickListener, TextWatcher {
    EditText editText;
    TextView textView, errorText;
    View underlineView;
    InvoiceInputView root;
    /**
     * Until setMaxCharacter is called this stays 0. Then no limit is applied to changes reaching
     * the mirror.
     */
    int maxLength = 0;

    private void initView(Context context) {
        inflate(getContext(), R.layout.edit_text_invoice, this);
        editText = (EditText) findViewById(R.id.invoice_edit_text);
        textView = (TextView) findViewById(R.id.invoice_text_view);
        errorText = (TextView) findViewById(R.id.invoice_error_text_view);
        underlineView = findViewById(R.id.invoice_view);

        // Registered once here. Every later setText on editText, including setText below, also
        // runs onTextChanged and afterTextChanged.
        editText.addTextChangedListener(this);

        root = this;

        // root is this, so the check in onClick matches clicks delivered to the row itself.
        root.setOnClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any change, typed or programmatic, hides an error set by showError.
        hideError();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Reads the mirror TextView, whose content comes from onTextChanged.
     */
    public String getText() {
        return textView.getText().toString();
    }

    @Override
    public void onClick(View view) {

        if (view == root) {
            editText.requestFocus();
            KeyboardUtils.showKeyboard(editText);
        }

    }

    /**
     * i2 is the number of characters inserted by this change, not the total length. The whole
     * current text is copied when no limit is set or the inserted count fits the limit. Example:
     * with maxLength 10, typing one character gives i2 = 1, so the full text is copied.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (maxLength == 0 || i2 <= maxLength) {
            textView.setText(charSequence.toString());
        }
    }

    /**
     * "N" in any case selects numeric input, and anything else selects plain text. A null type
     * throws.
     */
    public void setInputType(String type) {
        if (type.equalsIgnoreCase("N")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setMaxCharacter(int count) {
        // setFilters replaces every earlier filter on the field with this single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        maxLength = count;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setUnderLine(boolean activate) {
        if (activate)
            underlineView.setVisibility(VISIBLE);
        else
            underlineView.setVisibility(GONE);
    }

    public InvoiceInputView(Context context) {
        super(context);
        initView(context);
    }

    public InvoiceInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InvoiceInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void showError(String errorMessage) {
        errorText.setText(errorMessage);
        errorText.setVisibility(VISIBLE);
    }

    public void hideError() {
        // INVISIBLE still reserves the error text's space in the layout, unlike GONE.
        errorText.setVisibility(INVISIBLE);
    }
}
