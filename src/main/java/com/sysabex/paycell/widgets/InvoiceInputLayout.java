/*
 * Wraps a title label and an InvoiceInputView in one inflated layout and forwards value, input
 * type and length settings to the inner view. Reads go through the inner view's mirror text view.
 * Writes go straight to its EditText, whose text watcher refreshes that mirror and hides any
 * error.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.paycell.R;

public class InvoiceInputLayout extends LinearLayout {
    TextView titleText;
    boolean required;
    InvoiceInputLayout root;
    InvoiceInputView inputView;

    private void initView(Context context) {
        inflate(getContext(), R.layout.layout_invoice_input, this);
        titleText = (TextView) findViewById(R.id.layout_invoice_title_tv);
        inputView = (InvoiceInputView) findViewById(R.id.layout_invoice_invoice_input_view);

        root = this;
    }

    /**
     * Returns the inner view's mirror text, which follows the EditText through its watcher.
     */
    public String getInvoiceInputValue() {
        return inputView.getText();
    }

    public InvoiceInputView getInvoiceInputView() {
        return inputView;
    }

    public String getTitle() {
        return titleText.getText().toString();
    }

    /**
     * "N" in any case gives numeric input, and any other string gives plain text. Passing null
     * throws.
     */
    public void setInputType(String type) {
        inputView.setInputType(type);
    }

    /**
     * Also sets the limit that controls when the mirror text is refreshed.
     */
    public void setInvoiceInputMaxChar(int length) {
        inputView.setMaxCharacter(length);
    }

    public void setInvoiceInputValue(String value) {
        // Writing the EditText runs the inner watcher, which clears a shown error and updates the
        // value that getInvoiceInputValue reads.
        inputView.getEditText().setText(value);
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Each constructor calls initView, so titleText and inputView exist before any getter or
     * setter is used.
     */
    public InvoiceInputLayout(Context context) {
        super(context);
        initView(context);
    }

    public InvoiceInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InvoiceInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
