package com.lanmezo.universal.internal.messaging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of messages over the call's video: touches between its items reach the video below.
 */
public class TouchThroughRecyclerView extends RecyclerView {

    private final int[] location = new int[2];

    public TouchThroughRecyclerView(@NonNull Context context) {
        super(context);
    }

    public TouchThroughRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the touch (at its screen position) is on a shown message. */
    public boolean isTouchOnItem(@NonNull MotionEvent event) {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        getLocationOnScreen(location);
        return findChildViewUnder(event.getRawX() - location[0], event.getRawY() - location[1]) != null;
    }

    /** A gesture that starts between the items is left to the video below. */
    private boolean startsBetweenItems(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && findChildViewUnder(event.getX(), event.getY()) == null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !startsBetweenItems(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !startsBetweenItems(event) && super.onInterceptTouchEvent(event);
    }
}
