/*
 * Builds a vertical badge in code with an icon above a name, with setters for both, for their
 * sizes and for the name's colour.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/** A sector badge: the sector's icon and name. */
public class CorporationCategoryView extends LinearLayout {
    private final ImageView iconView;
    private final RobotoTextView nameView;

    public CorporationCategoryView(Context context) {
        this(context, null);
    }

    public CorporationCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        iconView = new ImageView(context);
        nameView = new RobotoTextView(context);
        addView(iconView);
        addView(nameView);
    }

    public void setCategory(int iconRes, String name) {
        iconView.setImageResource(iconRes);
        nameView.setText(name);
    }

    /** The name's text size and the icon's size, both in dp. */
    public void setSizes(int textSizeDp, int iconSizeDp) {
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        // Converts dp to pixels for the current display; 24 dp at density 2.0 gives 48 px, and the
        // cast drops any fraction.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSizeDp, getResources().getDisplayMetrics());
        // New params replace the icon's old ones and make it square.
        iconView.setLayoutParams(new LayoutParams(px, px));
    }

    public void setTextColorRes(int colorRes) {
        // Takes a colour resource id and resolves it against this view's context.
        nameView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
