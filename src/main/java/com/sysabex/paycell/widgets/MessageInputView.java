/*
 * Pairs a title row with an edit field. The maximum length is enforced while typing, but the
 * minimum only when the text is read back.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A titled message field whose text keeps between a minimum and a maximum length. */
public class MessageInputView extends LinearLayout {
    private final LinearLayout titleLayout;
    private final RobotoTextView titleView;
    private final RobotoEditText editText;
    private int minLength;

    public MessageInputView(Context context) {
        this(context, null);
    }

    public MessageInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleLayout = new LinearLayout(context);
        titleView = new RobotoTextView(context);
        titleLayout.addView(titleView);
        editText = new RobotoEditText(context);
        addView(titleLayout);
        addView(editText);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleBackgroundColor(int color) {
        titleLayout.setBackgroundColor(color);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /** The message, or "" while it is shorter than the minimum length. */
    public String getText() {
        String text = editText.getText().toString();
        // With minLength 3, "ab" reads as "" and "abc" reads as "abc". The default minLength of 0
        // returns any text.
        return text.length() < minLength ? "" : text;
    }

    public void setMaxLenght(int maxLength) {
        // Replaces every existing filter on the field with this single length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public void setInputEditable(boolean editable) {
        editText.setEnabled(editable);
    }
}
