package com.sysabex.paycell.ui.money_transfers.iban;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

/**
 * Keeps a saved-IBAN row's tag in step with its swipe: an open row (edit and delete showing) takes
 * no clicks, a closed one does.
 */
public class SwipeStateListener extends SimpleSwipeListener {
    @Override
    public void onStartOpen(SwipeLayout layout) {
        layout.setTag(false);
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        layout.setTag(false);
    }

    @Override
    public void onClose(SwipeLayout layout) {
        layout.setTag(true);
    }
}
