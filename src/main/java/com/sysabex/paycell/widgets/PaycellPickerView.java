/*
 * Shows the value chosen for one address level. That level comes from the pickerType attribute and
 * is fixed when the view is built. The text field cannot take focus, so a tap goes to the listener
 * with this view's level. The caller then writes the chosen value back through updateValue or
 * setCities.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.AddressInfo;
import com.sysabex.paycell.ui.card_request.address_add.picker_dialog.AddressPickerType;

import java.util.List;

/**
 * A read-only field of an address level (attribute pickerType); a tap asks the listener to pick a
 * value for that level.
 */
public class PaycellPickerView extends FrameLayout {
    ConstraintLayout rootCl;
    TextInputEditText etInput;
    TextInputLayout textInputLayout;
    /**
     * Set once in the constructor and never changed.
     */
    private final AddressPickerType pickerType;

    public interface Listener {
        void onPickerClicked(AddressPickerType pickerType);
    }

    public PaycellPickerView(Context context) {
        this(context, null);
    }

    public PaycellPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_paycell_picker, this);
        ButterKnife.bind(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PaycellPickerView);
        // The attribute's int is an index into AddressPickerType.values(). A missing attribute
        // gives 0, the first constant, and an index past the last constant throws.
        pickerType = AddressPickerType.values()[a.getInt(R.styleable.PaycellPickerView_pickerType, 0)];
        a.recycle();
        // Not focusable, so a tap opens no keyboard and is handled only by the click listener.
        etInput.setFocusable(false);
    }

    public void setHint(String hint) {
        textInputLayout.setHint(hint);
    }

    public void setListener(Listener listener) {
        etInput.setOnClickListener(v -> listener.onPickerClicked(pickerType));
    }

    public void updateValue(String value) {
        etInput.setText(value);
    }

    public String getValue() {
        return etInput.getText() != null ? etInput.getText().toString() : "";
    }

    public boolean hasSelection() {
        // True as soon as any text is shown, including text made only of spaces.
        return !getValue().isEmpty();
    }

    /** Shows the name of the city with the code, or nothing when the list does not hold it. */
    public void setCities(String selectedCityCode, List<AddressInfo> cityList) {
        // Clears the value first, so a code missing from the list leaves the field empty. The loop
        // does not stop at a match, so the last city with that code wins.
        updateValue("");
        for (AddressInfo city : cityList) {
            if (city.getCode().equals(selectedCityCode)) {
                updateValue(city.getName());
            }
        }
    }
}
