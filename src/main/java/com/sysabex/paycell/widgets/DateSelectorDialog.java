/*
 * Builds a dialog in code with a month picker and a year picker above a localized OK button. OK
 * closes the dialog and then passes the two chosen values to the listener, if one is set.
 */
package com.sysabex.paycell.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.sysabex.paycell.util.LocalizedStrings;

import java.util.Calendar;

/** Picks a card's expiry month and year (this year and the next twenty). */
public class DateSelectorDialog extends Dialog {
    public interface OnDateSelectedListener {
        void onDateSelected(int month, int year);
    }

    private OnDateSelectedListener listener;

    public DateSelectorDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout pickers = new LinearLayout(context);
        NumberPicker month = new NumberPicker(context);
        // Months run 1 to 12, not Calendar's zero-based months.
        month.setMinValue(1);
        month.setMaxValue(12);
        NumberPicker year = new NumberPicker(context);
        // The year range is fixed when the dialog is built: the calendar year Y at that time up to
        // Y + 20.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        year.setMinValue(thisYear);
        year.setMaxValue(thisYear + 20);
        pickers.addView(month);
        pickers.addView(year);
        PaycellButton ok = new PaycellButton(context);
        ok.setText(LocalizedStrings.getString("paycell_ok"));
        ok.setOnClickListener(v -> {
            // Dismissed before the callback, so the listener may open another dialog.
            dismiss();
            if (listener != null) {
                listener.onDateSelected(month.getValue(), year.getValue());
            }
        });
        content.addView(pickers);
        content.addView(ok);
        setContentView(content);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
