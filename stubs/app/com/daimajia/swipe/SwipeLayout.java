package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe:library, not on Maven
 * Central): a row whose first child is the hidden action layer and whose last child the surface.
 * open() and close() show and hide the action layer and tell the swipe listeners.
 */
public class SwipeLayout extends FrameLayout {
    public enum ShowMode {
        LayDown, PullOut
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    private boolean open;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public void removeAllSwipeListener() {
        listeners.clear();
    }

    public boolean isOpen() {
        return open;
    }

    /** Swipes the surface aside so the action layer shows. */
    public void open() {
        if (!swipeEnabled || open) {
            return;
        }
        for (SwipeListener listener : listeners) {
            listener.onStartOpen(this);
        }
        open = true;
        getChildAt(getChildCount() - 1).setTranslationX(-getChildAt(0).getWidth());
        for (SwipeListener listener : listeners) {
            listener.onOpen(this);
        }
    }

    public void close() {
        if (!open) {
            return;
        }
        for (SwipeListener listener : listeners) {
            listener.onStartClose(this);
        }
        open = false;
        getChildAt(getChildCount() - 1).setTranslationX(0);
        for (SwipeListener listener : listeners) {
            listener.onClose(this);
        }
    }
}
