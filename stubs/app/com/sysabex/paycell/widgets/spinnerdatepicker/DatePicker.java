package com.sysabex.paycell.widgets.spinnerdatepicker;

// Stands in for the SpinnerDatePicker library (com.tsongkha.spinnerdatepicker), which no registry serves.

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/** Day, month and year spinners kept within a minimum and maximum date. */
public class DatePicker extends LinearLayout {
    private final NumberPicker day, month, year;
    private final Calendar min, max;

    DatePicker(Context context, Calendar min, Calendar max, boolean showDay) {
        super(context);
        this.min = min;
        this.max = max;
        day = add(context);
        month = add(context);
        year = add(context);
        day.setVisibility(showDay ? VISIBLE : GONE);
        year.setMinValue(min.get(Calendar.YEAR));
        year.setMaxValue(max.get(Calendar.YEAR));
        NumberPicker.OnValueChangeListener clamp = (p, o, n) -> setDate(getYear(), getMonth(), getDayOfMonth());
        day.setOnValueChangedListener(clamp);
        month.setOnValueChangedListener(clamp);
        year.setOnValueChangedListener(clamp);
    }

    private NumberPicker add(Context context) {
        NumberPicker picker = new NumberPicker(context);
        addView(picker);
        return picker;
    }

    /** Shows the date, moved into the allowed range and to a day the month has. */
    public void setDate(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(d, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (c.before(min)) c = (Calendar) min.clone();
        if (c.after(max)) c = (Calendar) max.clone();
        year.setValue(c.get(Calendar.YEAR));
        month.setMinValue(0);
        month.setMaxValue(11);
        month.setValue(c.get(Calendar.MONTH));
        day.setMinValue(1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year.getValue();
    }

    public int getMonth() {
        return month.getValue();
    }

    public int getDayOfMonth() {
        return day.getValue();
    }
}
