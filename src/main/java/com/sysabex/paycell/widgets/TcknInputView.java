/*
 * A digits-only input that copies its EditText text into a separate TextView and tells a listener
 * whether the text has reached the length set by setMaxCharacter. Each edit runs onTextChanged,
 * which updates valueView, notifies the listener and hides any error shown by showError. Tapping
 * the view itself focuses the field and opens the keyboard. getText reads valueView, so it returns
 * the last copied text, not the field's own.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.KeyboardUtils;

public class TcknInputView extends LinearLayout implements View.OnClickListener, TextWatcher
{
    EditText            inputField;
    TextView            valueView, errorView, currencyView;
    View                underlineView;
    /**
     * Holds this view; onClick compares against it to react only to taps on the view itself.
     */
    TcknInputView       container;
    TcknInputListener   listener;
    /**
     * Zero until setMaxCharacter is called; while it is zero, only an emptied field updates
     * valueView and the listener.
     */
    int                 maxLength = 0;


    public TcknInputView(Context context) {
        super(context);
        initViews(context);
    }

    public TcknInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TcknInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(getContext(), R.layout.tckn_input_view, this);

        inputField = findViewById(R.id.financell_edit_text);
        valueView = findViewById(R.id.financell_text_view);
        errorView = findViewById(R.id.financell_error_text_view);
        underlineView = findViewById(R.id.financell_view);
        currencyView = findViewById(R.id.financell_text_currency_tv);

        inputField.addTextChangedListener(this);
        container = this;

        container.setOnClickListener(this);

        inputField.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The local name shadows the TcknInputListener field, which this method leaves untouched;
        // the key listener accepts only the digits 0 to 9.
        DigitsKeyListener listener = DigitsKeyListener.getInstance("0123456789");
        inputField.setKeyListener(listener);

    }

    public EditText getEditText() {
        return inputField;
    }

    public String getText() {
        return valueView.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v == container) {
            inputField.requestFocus();
            KeyboardUtils.showKeyboard(inputField);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Example with maxLength 11: "" and "1234" report incomplete and 11 digits report
        // complete, while 12 digits match no branch, so valueView keeps its old text and no
        // callback runs.
        if (s.length() == 0) {
            valueView.setText(s.toString());
            if (listener != null) {
                listener.onIncomplete();
            }
        }
        else if (s.length() < maxLength) {
            valueView.setText(s.toString());
            if (listener != null) {
                listener.onIncomplete();
            }
        }
        else if (s.length() == maxLength) {
            valueView.setText(s.toString());
            if (listener != null) {
                listener.onComplete();
            }
        }
        // Runs on every change, so a message from showError stays only until the next edit.
        hideError();
    }

    public void setMaxCharacter(int count) {
        maxLength = count;
    }

    public void setTcknInputViewListener(TcknInputListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        inputField.setText(text);
    }

    public void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        // INVISIBLE keeps the error view's space in the layout, so hiding it does not shift the
        // views around it.
        errorView.setVisibility(View.INVISIBLE);
    }

    public interface TcknInputListener
    {
        void onIncomplete();

        void onComplete();
    }
}
