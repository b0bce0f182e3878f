package com.cylatec.samobilecapture.activity;

import android.view.View;

/**
 * Hands the clicks of a screen's buttons to the screen, which tells them apart by view id.
 */
class BackButtonListener implements View.OnClickListener {

    interface ViewClickCallback {
        void onClick(View view);
    }

    private final ViewClickCallback callback;

    BackButtonListener(ViewClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(view);
    }
}
