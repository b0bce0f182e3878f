/*
 * Relative layout that caps its measured height at a maximum, given in dp, read from the
 * MaxHeightLinearLayout styleable. Only the (Context, AttributeSet) constructor reads that value.
 * The other two constructors leave maxHeight at 0, so no cap applies.
 */
package com.sysabex.paycell.widgets;

import com.sysabex.paycell.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sysabex.paycell.util.AppUtils;

public class MaxHeightRelativeLayout extends RelativeLayout {

    /**
     * Held in dp and converted to pixels on every measure.
     */
    private int maxHeight;

    public MaxHeightRelativeLayout(Context c) {
        super(c);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: with maxHeight 200 and a first-pass height above dpToPx(200), the layout is
        // measured again with dpToPx(200) as an AT_MOST limit. A zero maxHeight skips the second
        // pass.
        int finalHeight = AppUtils.dpToPx(maxHeight);

        AppUtils.pxToDp((float) getMeasuredHeight());
        // re-measure with the configured maximum height as the limit
        if (maxHeight > 0 && finalHeight < getMeasuredHeight()) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.AT_MOST));
        }
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout, 0, 0);

        try {
            // Read from styleable index 0. A missing attribute gives 0, which means no cap.
            maxHeight = a.getInteger(0, 0);
        } finally {
            a.recycle();
        }
    }
}
