/*
 * Shows a year header with back and next arrows over a four-column grid of twelve localized month
 * names, and reports a tapped month to a MonthSelectListener. The current year and month are read
 * once, at construction. The arrows step the displayed year and rebind the grid. Cell colours in
 * MonthAdapter and the checks in notifyMonthSelected follow the same window: in the current year,
 * months up to the current month are active; in the previous year, months after it are active; in
 * any other year, every month is active. selectMonth moves the header toward a year and then runs
 * the same selection path.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.Calendar;

public class FilterMonthPicker extends LinearLayout {
    /**
     * Static, so all picker instances share it. It is set only when the displayed year equals the
     * construction-time year.
     */
    public static int selectedMonth;
    /**
     * currentMonth is zero-based like Calendar.MONTH, with 0 for January. year is the displayed
     * year and moves with the arrows.
     */
    int currentMonth, year;
    Calendar calendar;
    String[] monthNames = new String[12];

    ImageView backArrow;
    ImageView nextArrow;
    TextView yearText;
    MonthSelectListener listener;
    private RecyclerView monthList;

    public void setMonthPickerClickListener(MonthSelectListener listener) {
        this.listener = listener;
    }

    private void initView(final Context context) {
        inflate(getContext(), R.layout.filter_month_picker, this);
        backArrow = (ImageView) findViewById(R.id.item_month_picker_back_arrow);
        nextArrow = (ImageView) findViewById(R.id.item_month_picker_next_arrow);
        yearText = (TextView) findViewById(R.id.item_month_picker_year);
        monthList = (RecyclerView) findViewById(R.id.item_month_picker_list);

        // Read once here. Every later comparison with calendar.get(Calendar.YEAR) uses the year at
        // construction, not the year at the time of a tap.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        yearText.setText(year + "");
        // Keys run from ..._month_1 to ..._month_12, so index i holds the name for Calendar month
        // i.
        for (int i = 0; i < 12; i++) {
            monthNames[i] = LocalizedStrings.getString("paycell_filter_categories_month_" + (i + 1));
        }

        final FilterMonthPicker.MonthAdapter adapter = new MonthAdapter(context, monthNames);
        // Four columns lay the twelve months out in three rows.
        GridLayoutManager lLayout = new GridLayoutManager(getContext(), 4);
        monthList.setLayoutManager(lLayout);
        monthList.setAdapter(adapter);

        nextArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the header and the colours change. notifyDataSetChanged reruns
                // onBindViewHolder so each cell's colour follows the new year.
                year++;
                yearText.setText(year + "");
                adapter.notifyDataSetChanged();
            }
        });

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year--;
                yearText.setText(year + "");
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void decrementYear(int month) {
        if (month == calendar.get(Calendar.YEAR) - 1) {
            year--;
            yearText.setText(year + "");
        }
    }

    /**
     * Calls the listener only for months inside the active window of the displayed year. Example
     * with currentMonth 3: in the current year months 0 to 3 fire; in the previous year months 4
     * to 11 fire; in any other year all twelve fire. A listener must be set before a month in the
     * window is tapped.
     */
    private void notifyMonthSelected(int month) {
        String monthName = monthNames[month] != null ? monthNames[month] : "";
        if (year == calendar.get(Calendar.YEAR)) {
            // Recorded even for a month after currentMonth, which then gets no callback.
            selectedMonth = month;
            if (month <= currentMonth) {
                listener.onMonthSelected(monthName, year, month);
            }
        }
        else if (year == calendar.get(Calendar.YEAR) - 1) {
            if (month > currentMonth) {
                listener.onMonthSelected(monthName, year, month);
            }
        }
        else {
            listener.onMonthSelected(monthName, year, month);
        }
    }

    /**
     * syncArrows must run first so that notifyMonthSelected checks the month against the
     * already-moved displayed year.
     */
    public void selectMonth(final int month, final int year) {
        syncArrows(year);
        notifyMonthSelected(month);
    }

    /**
     * Each performClick runs the arrow's listener once, so the displayed year moves only one step
     * toward the requested year. Example: showing Y and asking for Y-2 ends on Y-1.
     */
    private void syncArrows(final int year) {
        nextArrow.setClickable(true);
        backArrow.setClickable(true);
        if (year != this.year) {
            if (year > this.year) {
                nextArrow.performClick();
            }
            else if (year < this.year) {
                backArrow.performClick();
            }
        }
    }

    public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {
        private String[] months;
        private Context context;

        public MonthAdapter(Context context, String[] months) {
            this.context = context;
            this.months = months;
        }

        @Override
        public MonthAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A null parent means the item root's XML layout parameters are not applied.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_picker_month, null);
            MonthAdapter.ViewHolder holder = new MonthAdapter.ViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(MonthAdapter.ViewHolder holder, final int position) {
            // Colours match notifyMonthSelected: the dark colour marks months whose tap fires the
            // listener, and the light colour marks months whose tap does not.
            if (year == calendar.get(Calendar.YEAR)) {
                if (position <= currentMonth) {
                    holder.monthTxt.setTextColor(ContextCompat.getColor(context, R.color.newux_dark_black));
                } else {
                    holder.monthTxt.setTextColor(ContextCompat.getColor(context, R.color.newux_light_black));
                }
            } else if (year == calendar.get(Calendar.YEAR) - 1) {
                if (position <= currentMonth) {
                    holder.monthTxt.setTextColor(ContextCompat.getColor(context, R.color.newux_light_black));
                } else {
                    holder.monthTxt.setTextColor(ContextCompat.getColor(context, R.color.newux_dark_black));
                }
            } else {
                holder.monthTxt.setTextColor(ContextCompat.getColor(context, R.color.newux_dark_black));
            }

            holder.monthTxt.setText(months[position]);
            // A new listener on each bind captures this position, so a recycled holder reports the
            // month it currently shows.
            holder.monthTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyMonthSelected(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Twelve for the picker's own monthNames array.
            return months.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_picker_month_txt)
            FuturaBoldTextView monthTxt;

            public ViewHolder(View view) {
                super(view);
                // Fills monthTxt through the matching ViewBinding class.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * month is the zero-based Calendar month and year is the displayed year.
     */
    public interface MonthSelectListener {
        void onMonthSelected(String monthName, int year, int month);
    }

    /**
     * All three constructors end in initView, so the child views and calendar exist before any
     * setter or selectMonth call.
     */
    public FilterMonthPicker(Context context) {
        super(context);
        initView(context);
    }

    public FilterMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterMonthPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


}
