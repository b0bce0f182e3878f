package com.sysabex.paycell.widgets.spinnerdatepicker;

// Stands in for the SpinnerDatePicker library (com.tsongkha.spinnerdatepicker), which no registry serves.

public final class DatePickerCallbacks {
    private DatePickerCallbacks() {
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
