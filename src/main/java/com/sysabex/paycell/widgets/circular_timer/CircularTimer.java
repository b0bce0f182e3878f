/*
 * Wraps an Android CountDownTimer. attach sets the text view, and start runs a one-second
 * countdown that writes to that view. Subclasses get onTimeUp when the countdown ends.
 */
package com.sysabex.paycell.widgets.circular_timer;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down the seconds a quoted price holds, shows them, and reports when the time is up. */
public abstract class CircularTimer {
    private CountDownTimer countDown;
    private TextView display;

    public void attach(TextView display) {
        this.display = display;
    }

    public void start(int seconds) {
        // Stops any running countdown first, so two timers never write to the view at once.
        cancel();
        countDown = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                // Rounds up to whole seconds: 4500 ms left shows 5, and 4000 ms shows 4.
                if (display != null) display.setText(String.valueOf((left + 999) / 1000));
            }

            @Override
            public void onFinish() {
                if (display != null) display.setText("0");
                onTimeUp();
            }
        }.start();
    }

    public void cancel() {
        if (countDown != null) countDown.cancel();
    }

    protected abstract void onTimeUp();
}
