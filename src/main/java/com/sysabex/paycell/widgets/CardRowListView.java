/*
 * Builds a CardView in code holding a bold title, a description and a container of rows. A null
 * title or description hides that line, and setItems rebuilds every row from the given list.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import java.util.List;

/** A card with a header and rows of title and value. */
public class CardRowListView extends CardView {
    private final LinearLayout content;
    private final RobotoBoldTextView title;
    private final RobotoTextView description;
    private final LinearLayout rows;

    public CardRowListView(Context context) {
        this(context, null);
    }

    public CardRowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        title = new RobotoBoldTextView(context);
        description = new RobotoTextView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        content.addView(title);
        content.addView(description);
        content.addView(rows);
        addView(content);
        // Both header lines start hidden.
        setHeader(null, null);
    }

    public void setTitle(String text) {
        // Hides the description as well, since its text becomes null.
        setHeader(text, null);
    }

    public void setHeader(String header, String text) {
        title.setText(header);
        title.setVisibility(header == null ? View.GONE : View.VISIBLE);
        description.setText(text);
        description.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setItems(List<RowListItem> items) {
        // Old rows are dropped first, so each call shows exactly the given list; a null list
        // throws NullPointerException in the loop.
        rows.removeAllViews();
        for (RowListItem item : items) {
            LinearLayout row = new LinearLayout(getContext());
            RobotoTextView key = new RobotoTextView(getContext());
            RobotoBoldTextView value = new RobotoBoldTextView(getContext());
            key.setText(item.getTitle());
            value.setText(item.getValue());
            // The weighted key column pushes each value to the row's end.
            row.addView(key, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.addView(value);
            rows.addView(row);
        }
    }

}
