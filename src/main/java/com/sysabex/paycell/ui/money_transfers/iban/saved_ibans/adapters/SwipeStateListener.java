package com.sysabex.paycell.ui.money_transfers.iban.saved_ibans.adapters;

import com.daimajia.swipe.SwipeLayout;

/**
 * Keeps a row's tag in step with its swipe: an open row (edit and delete showing) is not
 * clickable, a closed one is.
 */
class SwipeStateListener implements SwipeLayout.SwipeListener {
    private final SavedIbansWithSwipeAdapter adapter;

    SwipeStateListener(SavedIbansWithSwipeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
        layout.setTag(false);
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        layout.setTag(false);
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
        layout.setTag(true);
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
    }
}
