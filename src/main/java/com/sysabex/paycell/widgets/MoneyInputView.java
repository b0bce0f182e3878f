/*
 * Builds a row holding a whole-part field, a fixed comma, a two-digit fraction field and a
 * currency label, with a title above and a hidden warning below. All value getters combine both
 * fields through AmountParts.pennies, so the whole part and the fraction are always read together.
 * textChanges turns typing in either field into the current total.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import rx.Observable;

/**
 * An amount input: whole part, separator, two-digit fraction and currency, with a title and a
 * warning. The whole part keeps within the range given by setRange.
 */
public class MoneyInputView extends LinearLayout {
    private final RobotoTextView titleView;
    private final RxEditText integerEditText;
    private final RobotoTextView separator;
    private final RxEditText decimalEditText;
    private final RobotoTextView currencyView;
    private final RobotoTextView warningView;

    public MoneyInputView(Context context) {
        this(context, null);
    }

    public MoneyInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new RobotoTextView(context);
        LinearLayout row = new LinearLayout(context);
        integerEditText = new RxEditText(context);
        integerEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        integerEditText.setHint("0");
        separator = new RobotoTextView(context);
        separator.setText(",");
        decimalEditText = new RxEditText(context);
        decimalEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        decimalEditText.setHint("00");
        // Caps the fraction at two digits, matching the kuruş scale used by the getters.
        decimalEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        currencyView = new RobotoTextView(context);
        row.addView(integerEditText);
        row.addView(separator);
        row.addView(decimalEditText);
        row.addView(currencyView);
        warningView = new RobotoTextView(context);
        warningView.setVisibility(GONE);
        addView(titleView);
        addView(row);
        addView(warningView);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setCurrency(String currency) {
        currencyView.setText(currency);
    }

    /** The whole part accepts values up to max; values below min only while shorter than max. */
    public void setRange(int min, int max) {
        // The filter checks the text the edit would produce, not just the inserted characters.
        // Returning null keeps the edit and returning "" drops it.
        integerEditText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Splices the new characters into the current text in place of the replaced range
            // dest[dstart, dend).
            String next = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
            try {
                // An empty result counts as min, so clearing the field is always allowed.
                long value = next.isEmpty() ? min : Long.parseLong(next);
                // With min 10 and max 500: "7" is kept because it has fewer digits than 500, "700"
                // is dropped because it is over max, and "007" is dropped because it has three
                // digits but a value below min.
                return (value >= min || next.length() < String.valueOf(max).length()) && value <= max ? null : "";
            } catch (NumberFormatException e) {
                // Text that can't be parsed as a long, such as a very long run of digits, is
                // rejected.
                return "";
            }
        }});
    }

    public void setEditable(boolean editable) {
        integerEditText.setEnabled(editable);
        decimalEditText.setEnabled(editable);
    }

    public void setLayoutColor(int color) {
        integerEditText.setTextColor(color);
        separator.setTextColor(color);
        decimalEditText.setTextColor(color);
        currencyView.setTextColor(color);
    }

    public void setWarningMessage(String message) {
        warningView.setText(message);
    }

    public void showWarning() {
        warningView.setVisibility(VISIBLE);
    }

    public void hideWarning() {
        warningView.setVisibility(GONE);
    }

    public EditText getIntegerEditText() {
        return integerEditText;
    }

    /** The amount in kuruş, as text. */
    public String getPennyValue() {
        return String.valueOf(AmountParts.pennies(integerEditText.getText(), decimalEditText.getText()));
    }

    public Double getMoneyValue() {
        // 1250 kuruş reads as 12.5.
        return AmountParts.pennies(integerEditText.getText(), decimalEditText.getText()) / 100d;
    }

    /** The amount as "12.50". */
    public String getMoneyValueWithTwoDigit() {
        return AmountParts.withTwoDigits(AmountParts.pennies(integerEditText.getText(), decimalEditText.getText()));
    }

    /** The amount in kuruş after each change of either part. */
    public Observable<String> textChanges() {
        // Each emitted text is ignored. Both fields are re-read through getPennyValue, so every
        // emission carries the whole amount.
        return Observable.merge(integerEditText.textChanges(), decimalEditText.textChanges()).map(s -> getPennyValue());
    }
}
