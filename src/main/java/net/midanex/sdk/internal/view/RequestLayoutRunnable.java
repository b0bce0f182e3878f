package net.midanex.sdk.internal.view;

import android.view.View;

/** Asks the view for a new layout, posted from any thread. */
final class RequestLayoutRunnable implements Runnable {
    private final View view;

    RequestLayoutRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
