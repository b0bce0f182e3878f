/*
 * Builds a vertical stack in code: a title, a row of optional start text, the single-line edit
 * field, clear and info icons, then a warning line and a helper line. The edit field's filters are
 * kept as a pair, and the text colour switches between the colour saved at construction and the
 * warning colour as warnings are shown and cleared.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A titled input line with clear and info icons and a warning under it. Listeners added with
 * addInputListener hear of every change of the input.
 */
public class BaseInputView extends LinearLayout {
    public interface InputListener {
        void onInputChanged(BaseInputView view);
    }

    protected final RobotoTextView titleView;
    protected final LinearLayout inputRow;
    protected final RobotoTextView startTextView;
    protected final RobotoEditText editText;
    protected final ImageView clearIcon;
    protected final ImageView infoIcon;
    protected final RobotoTextView warningView;
    protected final RobotoTextView helperView;
    private final int inputColor;
    /**
     * Integer.MAX_VALUE sets no practical limit until setMaxLength is called.
     */
    private InputFilter lengthFilter = new InputFilter.LengthFilter(Integer.MAX_VALUE);
    private InputFilter charFilter;

    public BaseInputView(Context context) {
        this(context, null);
    }

    public BaseInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new RobotoTextView(context);
        inputRow = new LinearLayout(context);
        startTextView = new RobotoTextView(context);
        startTextView.setVisibility(GONE);
        editText = new RobotoEditText(context);
        editText.setSingleLine();
        clearIcon = new ImageView(context);
        clearIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Clearing goes through setText, so text watchers and input listeners hear it as a change.
        clearIcon.setOnClickListener(v -> editText.setText(""));
        infoIcon = new ImageView(context);
        infoIcon.setImageResource(android.R.drawable.ic_dialog_info);
        infoIcon.setVisibility(GONE);
        warningView = new RobotoTextView(context);
        warningView.setTextColor(Color.rgb(229, 35, 61));
        warningView.setVisibility(GONE);
        helperView = new RobotoTextView(context);
        helperView.setVisibility(GONE);
        inputRow.addView(startTextView);
        // The weight of 1 with zero width lets the field take whatever width the start text and
        // icons leave.
        inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(clearIcon);
        inputRow.addView(infoIcon);
        addView(titleView);
        addView(inputRow);
        addView(warningView);
        addView(helperView);
        // Saved once here, so clearError always restores this colour even after setInputColor has
        // set another one.
        inputColor = editText.getCurrentTextColor();
    }

    public String getInput() {
        return editText.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputText(String text) {
        editText.setText(text);
        // Puts the cursor after the new text.
        editText.setSelection(editText.length());
    }

    public void setMaxLength(int maxLength) {
        lengthFilter = new InputFilter.LengthFilter(maxLength);
        applyFilters();
    }

    protected void setCharFilter(InputFilter filter) {
        charFilter = filter;
        applyFilters();
    }

    private void applyFilters() {
        // Replaces the whole filter array, so filters set straight on editText are lost. The
        // character filter runs first, so the length limit counts what it lets through.
        editText.setFilters(charFilter == null ? new InputFilter[]{lengthFilter} : new InputFilter[]{charFilter, lengthFilter});
    }

    public void setInputEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        // The clear icon is disabled together with the field.
        clearIcon.setEnabled(enabled);
    }

    public void setInputColor(int color) {
        editText.setTextColor(color);
    }

    public void setClearIconVisibility(int visibility) {
        clearIcon.setVisibility(visibility);
    }

    public void setInfoIconVisibility(int visibility) {
        infoIcon.setVisibility(visibility);
    }

    public void setInfoIconClickListener(View.OnClickListener listener) {
        infoIcon.setOnClickListener(listener);
    }

    public void setWarningMessage(String message) {
        warningView.setText(message);
    }

    public void showWarning() {
        warningView.setVisibility(VISIBLE);
        // The typed text takes the warning line's colour until clearError.
        editText.setTextColor(warningView.getCurrentTextColor());
    }

    /**
     * Sets the message and then shows it with the warning colour.
     */
    public void setError(String message) {
        setWarningMessage(message);
        showWarning();
    }

    public void clearError() {
        warningView.setVisibility(GONE);
        editText.setTextColor(inputColor);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        editText.removeTextChangedListener(watcher);
    }

    public void addInputListener(InputListener listener) {
        // Each call adds a new watcher that is never removed, so adding the same listener twice
        // makes it hear each change twice.
        editText.addTextChangedListener(new TextInputListener() {
            @Override
            public void afterTextChanged(Editable s) {
                listener.onInputChanged(BaseInputView.this);
            }
        });
    }
}
