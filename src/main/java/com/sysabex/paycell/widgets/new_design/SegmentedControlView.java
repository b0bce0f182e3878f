/*
 * Treats the children present after inflation as segments, giving each a click listener that calls
 * selectSegment with its index. selectSegment marks only that child selected and, when asked,
 * notifies the listener.
 */
package com.sysabex.paycell.widgets.new_design;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Segments (the child views of the layout) of which one is selected; a tap selects and reports one. */
public class SegmentedControlView extends LinearLayout {
    public interface ChangeListener {
        void onSegmentSelected(int index);
    }

    private ChangeListener changeListener;

    public SegmentedControlView(Context context) {
        this(context, null);
    }

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Copied into an effectively final local so that each lambda keeps its own index.
            int index = i;
            getChildAt(i).setOnClickListener(v -> selectSegment(index, true));
        }
    }

    public void setChangeListener(ChangeListener listener) {
        changeListener = listener;
    }

    /**
     * An index outside the children leaves none selected. Pass notify as false to change the look
     * without reporting the change.
     */
    public void selectSegment(int index, boolean notify) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (notify && changeListener != null) {
            changeListener.onSegmentSelected(index);
        }
    }
}
