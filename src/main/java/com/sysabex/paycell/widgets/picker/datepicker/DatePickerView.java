/*
 * Shows a labelled, bordered date field that opens a spinner date picker dialog on tap and writes
 * the chosen date back as text. The constructor inflates the layout before it finds views and
 * attaches the click handler, since both need the inflated children. The setters for limits,
 * default date and day spinner only change one shared DatePickerBuilder, and each tap builds that
 * into a fresh dialog. onDateSet then forwards the pick, formats the text and stores the pick as
 * the next default.
 */
package com.sysabex.paycell.widgets.picker.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.spinnerdatepicker.DatePicker;
import com.sysabex.paycell.widgets.spinnerdatepicker.DatePickerBuilder;
import com.sysabex.paycell.widgets.spinnerdatepicker.DatePickerCallbacks;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerView extends FrameLayout implements DatePickerCallbacks.OnDateSetListener {

    private RobotoTextView titleText;
    private RobotoTextView warningText;
    private RobotoTextView hintText;
    private AppCompatImageView borderImage;
    private DatePickerBuilder datePickerBuilder;
    private RelativeLayout container;
    private LinearLayout validationErrorLayout;

    private DatePickerCallbacks.OnDateSetListener onDateSetListener;

    /**
     * Decides both whether the dialog shows a day column and which text format onDateSet writes;
     * false leaves month and year only.
     */
    private boolean showDaySpinner = false;

    public DatePickerView(@NonNull Context context) {
        this(context, null);
    }

    public DatePickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupPicker();
        findViews();
        setupClickListener();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void findViews() {
        borderImage = findViewById(R.id.img_border);
        container = findViewById(R.id.container);
        hintText = findViewById(R.id.tv_hint);
        titleText = findViewById(R.id.tv_title);
        warningText = findViewById(R.id.tv_warning_message);
        validationErrorLayout = findViewById(R.id.layout_validation_error);
    }

    private void setupPicker() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_date_pickerview, this);

        // The builder calls back into this view's onDateSet and starts from a fixed default date
        // until setDefaultDate, setDate or a pick replaces it.
        datePickerBuilder = new DatePickerBuilder()
                .context(getContext())
                .callback(this)
                .spinnerTheme(R.style.NumberPickerStyle)
                .showTitle(false)
                .showDaySpinner(showDaySpinner)
                .defaultDate(2017, Calendar.JANUARY, 1);
    }

    private void setupClickListener() {
        container.setOnClickListener(view -> {
            datePickerBuilder.build().show();
        });
    }

    public void enable() {
        container.setClickable(true);
    }

    /**
     * With clickability off, taps on the container no longer reach the handler that opens the
     * dialog; enable turns it back on.
     */
    public void disable() {
        container.setClickable(false);
    }

    public void clearError() {
        borderImage.setImageResource(R.drawable.ic_rectangle);
        titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.newux_dark_gray_bg));
        validationErrorLayout.setVisibility(GONE);
    }

    public void setMinDateValues(int year, int month, int day) {
        datePickerBuilder.minDate(year, month, day);
    }

    public void setMaxDateValues(int year, int month, int day) {
        datePickerBuilder.maxDate(year, month, day);
    }

    /**
     * Turns the border and title red and shows the error row that holds the setWarningMessage
     * text; clearError reverts all three.
     */
    public void showError() {
        borderImage.setImageResource(R.drawable.ic_rectangle_error);
        titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.newux_warning_red));
        validationErrorLayout.setVisibility(VISIBLE);
    }

    /**
     * Reads the view's text rather than its hint, so after a pick it returns the string onDateSet
     * formatted.
     */
    public String getDateText() {
        return hintText.getText().toString();
    }

    public void setDefaultDate(Calendar calendar) {
        // Calendar.MONTH is zero-based, like the month the builder and onDateSet use, and
        // Calendar.DATE is the day of month.
        datePickerBuilder.defaultDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    public void setHint(String hint) {
        hintText.setHint(hint);
    }

    public void setMaxDate(Calendar calendar) {
        datePickerBuilder.maxDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
    }

    public void setMinDate(Calendar calendar) {
        datePickerBuilder.minDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
    }

    public void setOnDateSetListener(DatePickerCallbacks.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    /**
     * Updates the field as well as the builder, so the text format in onDateSet matches the
     * dialog's columns.
     */
    public void setShowDaySpinner(boolean showDaySpinner) {
        this.showDaySpinner = showDaySpinner;
        this.datePickerBuilder.showDaySpinner(showDaySpinner);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setWarningMessage(String warningMessage) {
        warningText.setText(warningMessage);
    }

    /**
     * Sets the date the next dialog opens on; the field's text is left as it was.
     */
    public void setDate(int year,int month,int day){
        DateFormat dfDate = new SimpleDateFormat("MM-dd-yyyy");
        String stringDate = dfDate.format(new Date(year,month,day));
        datePickerBuilder.defaultDate(year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The outside listener is optional and hears of the pick before this view updates its
        // text.
        if(onDateSetListener !=null) {
          onDateSetListener.onDateSet(view,year,monthOfYear,dayOfMonth);
        }
        if(showDaySpinner) {
            // monthOfYear is zero-based, so values up to 8 are months 1 to 9 and get a leading
            // zero: day 4, month 2, year 2020 shows as 4/03/2020, with the day unpadded.
            if (monthOfYear <= 8) {
                hintText.setText(String.format(Locale.getDefault(), "%d/0%d/%d", dayOfMonth, monthOfYear + 1, year));
            }
            else {
                hintText.setText(String.format(Locale.getDefault(), "%d/%d/%d", dayOfMonth, monthOfYear + 1, year));
            }
        }
        else {
            // Without the day spinner only month and short year are shown
            if (monthOfYear <= 8) {
                // year % 1000 keeps the last three digits, so for 2017 it prints 17 and month
                // index 2 shows as 03/17.
                hintText.setText(String.format(Locale.getDefault(), "0%d/%d", monthOfYear + 1, year % 1000));
            } else {
                hintText.setText(String.format(Locale.getDefault(), "%d/%d", monthOfYear + 1, year % 1000));
            }
        }

        // Storing the pick as the default makes the next tap reopen the dialog on the same date.
        datePickerBuilder.defaultDate(year, monthOfYear, dayOfMonth);
    }
}
