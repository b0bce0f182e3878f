/*
 * Shows how long ago a timestamp was, or the default text when the timestamp is 0 or less. While
 * attached to a window, it refreshes every second during the first minute and every minute during
 * the first hour. After that it stops refreshing until setTimestamp is called again or the view is
 * reattached.
 */
package com.lanmezo.universal.internal.ui;

import android.os.CountDownTimer;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.TimeUnit;

public class TimeAgoTextView extends AppCompatTextView {

    private static final long MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);
    private static final long SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    private String defaultText;
    @Nullable
    private CountDownTimer countDownTimer;
    private long timestamp;
    private boolean attached = false;
    private static final long HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

    public TimeAgoTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeAgoTextView(Context context) {
        super(context);
    }

    public TimeAgoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    final void updateText() {
        if (timestamp > 0) {
            final long now = System.currentTimeMillis();
            // A minimum resolution of 1000 ms gives second granularity, and FORMAT_ABBREV_RELATIVE
            // abbreviates the units.
            final CharSequence text = DateUtils.getRelativeTimeSpanString(timestamp, now, 1000L, DateUtils.FORMAT_ABBREV_RELATIVE);
            setText(String.valueOf(text));
        } else {
            setText(defaultText);
        }
    }

    public void startCountDown() {
        // The null check prevents a second timer from running alongside the first.
        if (attached && timestamp > 0 && countDownTimer == null) {
            // For a timestamp 40 s old, this starts a one-minute timer with one-second ticks. When
            // it ends, the age is about 100 s, so a one-hour timer with minute ticks follows. Ages
            // of an hour or more start no timer.
            long diff = Math.abs(System.currentTimeMillis() -  timestamp);
            if (diff < MINUTE_MILLIS) {
                // update every second
                Log.d("TimeAgo", "startCountDown() called with seconds");
                countDownTimer = countDown(MINUTE_MILLIS, SECOND_MILLIS);
            } else if (diff < HOUR_MILLIS) {
                Log.d("TimeAgo", "startCountDown() called with minutes");
                // update every minute
                countDownTimer = countDown(HOUR_MILLIS, MINUTE_MILLIS);
            }
        }
    }

    /**
     * Updates the text every interval until total has passed, then starts over.
     */
    private CountDownTimer countDown(long total, long interval) {
        return new CountDownTimer(total, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateText();
            }

            @Override
            public void onFinish() {
                // Clears the field before restarting, because startCountDown only starts a timer
                // when the field is null.
                countDownTimer = null;
                restartCountDown();
            }
        }.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startCountDown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        cancelCountDown();
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        updateText();
        // Restarting picks the tick rate that fits the new timestamp's age.
        restartCountDown();
    }

    public void restartCountDown() {
        cancelCountDown();
        startCountDown();
    }

}
