/*
 * A NumberPicker that shows a list of strings by index: values run from 0 to size − 1, and each
 * value is displayed as the list item at that index.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/** A wheel of texts; the selected position is the one in the middle. */
public class WheelView extends NumberPicker {
    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking descendant focus keeps the picker's inner text field from being focused and
        // edited.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setItems(List<String> items) {
        // Clearing the old texts before the range changes means the old texts are never paired
        // with the new range. An empty list gives the range 0 to 0 with no texts, so the picker
        // shows plain 0.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        setValue(0);
    }

    public int getSelectedPosition() {
        return getValue();
    }
}
