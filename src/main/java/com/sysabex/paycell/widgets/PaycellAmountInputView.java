/*
 * Inflates the amount layout and binds its fields through ButterKnife, then caps the fraction at
 * two digits and hides the warning. The value getter combines the whole and fraction parts. The
 * input observable and the Done listener report typing and completion to the caller.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sysabex.paycell.R;

import butterknife.ButterKnife;
import rx.Observable;

/**
 * An amount typed as a whole part and a fraction part. Done on the fraction part tells the
 * inputs-done listener.
 */
public class PaycellAmountInputView extends FrameLayout {
    public interface OnInputsDoneListener {
        void onInputsDone();
    }

    RxEditText integerEditText;
    RxEditText decimalEditText;
    RxEditText seperatorText;
    RxEditText currencyText;
    LinearLayout llAmount;
    LinearLayout warningLayout;
    PaycellTextView warningMessageTextView;

    public PaycellAmountInputView(Context context) {
        this(context, null);
    }

    public PaycellAmountInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_paycell_amount_input, this);
        ButterKnife.bind(this);
        // Two digits make the fraction the kuruş part, which getMoneyValue divides by 100.
        decimalEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        warningLayout.setVisibility(GONE);
    }

    public Double getMoneyValue() {
        // A whole part of 12 and a fraction of 50 give 1250 kuruş, which reads as 12.5.
        return AmountParts.pennies(integerEditText.getText(), decimalEditText.getText()) / 100d;
    }

    /** The whole part takes at most as many digits as max has. */
    public void setRange(int min, int max) {
        // A max of 5000 gives a four-digit cap, so up to 9999 can be typed.
        integerEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(String.valueOf(max).length())});
    }

    /** Colours the typed text and the hints alike. */
    public void setTextColorWithHint(int color) {
        // The separator and currency fields are coloured too, so the whole row stays one colour.
        for (RxEditText text : new RxEditText[]{integerEditText, decimalEditText, seperatorText, currencyText}) {
            text.setTextColor(color);
            text.setHintTextColor(color);
        }
    }

    public Observable<String> getInputObservable() {
        // Emits the raw text of whichever part changed, not the combined amount.
        return Observable.merge(integerEditText.textChanges(), decimalEditText.textChanges());
    }

    public void setOnInputsDoneListener(OnInputsDoneListener listener) {
        // Replaces any earlier editor-action listener on the fraction field. The listener passed
        // in must be non-null, because Done calls it directly.
        decimalEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                listener.onInputsDone();
            }
            // Returning false leaves the action unconsumed, so the system's default Done handling
            // still runs.
            return false;
        });
    }
}
