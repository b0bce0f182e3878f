package com.sysabex.paycell.widgets.spinnerdatepicker;

// Stands in for the SpinnerDatePicker library (com.tsongkha.spinnerdatepicker), which no registry serves.

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Builds a dialog with a DatePicker; OK reports the picked date to the callback. */
public class DatePickerBuilder {
    private Context context;
    private DatePickerCallbacks.OnDateSetListener callback;
    private int theme;
    private boolean showTitle = true;
    private boolean showDaySpinner = true;
    private Calendar defaultDate = new GregorianCalendar(1980, 0, 1);
    private Calendar minDate = new GregorianCalendar(1900, 0, 1);
    private Calendar maxDate = new GregorianCalendar(2100, 0, 1);

    public DatePickerBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public DatePickerBuilder callback(DatePickerCallbacks.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public DatePickerBuilder spinnerTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public DatePickerBuilder showTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public DatePickerBuilder showDaySpinner(boolean showDaySpinner) {
        this.showDaySpinner = showDaySpinner;
        return this;
    }

    public DatePickerBuilder defaultDate(int year, int month, int day) {
        defaultDate = new GregorianCalendar(year, month, day);
        return this;
    }

    public DatePickerBuilder minDate(int year, int month, int day) {
        minDate = new GregorianCalendar(year, month, day);
        return this;
    }

    public DatePickerBuilder maxDate(int year, int month, int day) {
        maxDate = new GregorianCalendar(year, month, day);
        return this;
    }

    public AlertDialog build() {
        Context themed = theme != 0 ? new ContextThemeWrapper(context, theme) : context;
        DatePicker picker = new DatePicker(themed, minDate, maxDate, showDaySpinner);
        picker.setDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH));
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(picker)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (callback != null) {
                        callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        // The title is Android's fixed untitled string, whereas the library's dialog titles itself
        // with the picked date.
        if (showTitle) {
            builder.setTitle(android.R.string.untitled);
        }
        return builder.create();
    }
}
