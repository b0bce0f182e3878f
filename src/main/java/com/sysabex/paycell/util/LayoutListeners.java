package com.sysabex.paycell.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a view above the soft keyboard while attached; the caller removes it from the view's
 * tree observer.
 */
public final class LayoutListeners implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;

    private LayoutListeners(View view) {
        this.view = view;
    }

    public static LayoutListeners attach(View view) {
        LayoutListeners listener = new LayoutListeners(view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        View root = view.getRootView();
        root.getWindowVisibleDisplayFrame(visible);
        int covered = root.getHeight() - visible.bottom;
        view.setTranslationY(covered > 0 ? -covered : 0);
    }
}
