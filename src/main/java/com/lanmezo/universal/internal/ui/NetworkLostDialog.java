/*
 * Keeps a non-cancelable dialog open while the SDK reports a lost network during an active call.
 * It counts down the session's reconnect timeout, updating the message every second, and hangs up
 * when the timeout runs out or the button is pressed. Any other connection status dismisses it.
 * The start time is static, so a dialog recreated after a configuration change continues the same
 * countdown.
 */
package com.lanmezo.universal.internal.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.concurrent.TimeUnit;

import net.midanex.sdk.Call;
import net.midanex.sdk.Rtcc;
import net.midanex.sdk.event.Subscribe;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.R;
import com.lanmezo.universal.session.CallSession;

@Keep
public class NetworkLostDialog extends BaseDialogFragment {

    private static final String TAG = NetworkLostDialog.class.getSimpleName();
    protected final Handler handler = new Handler();
    /**
     * Reschedules itself every second until pauseTimeout or cancelTimeout removes it.
     */
    protected final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateText(getDialog());
            handler.postDelayed(this, 1000);
        }
    };
    private final Runnable timeoutRunnable = this::hangup;
    /**
     * The value -1 means no countdown is running. onDestroy keeps the value across a configuration
     * change so the recreated dialog resumes from it.
     */
    protected static long startTime = -1L;

    public NetworkLostDialog() {
    }

    public static NetworkLostDialog newInstance() {
        return new NetworkLostDialog();
    }

    private boolean shouldBeDismissed() {
        final Rtcc rtcc = Rtcc.instance();
        Call call = rtcc.call().current();
        return call == null || call.getStatus() != Call.CallStatus.ACTIVE || rtcc.status() != Rtcc.Status.NETWORK_LOST;
    }

    public static void show(@NonNull FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(TAG);
        // Adds the dialog only when no fragment has its tag, so repeated calls show a single
        // dialog. commitAllowingStateLoss also works after the state has been saved.
        if (fragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(newInstance(), TAG);
            ft.commitAllowingStateLoss();
        }
    }

    private long timeout() {
        CallSession session = CallSession.current();
        if (session != null) {
            return TimeUnit.SECONDS.toMillis(session.getConfig().getReconnectTimeout());
        }
        // Returns 0 without a session, which makes resumeTimeout hang up at once.
        return 0;
    }

    final void updateText(@Nullable Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // With a 30 s timeout and 12.4 s elapsed, remaining is 17600 ms and the message shows 17;
        // a negative remainder shows 0.
        final long remaining = timeout() - (SystemClock.elapsedRealtime() - startTime);
        int seconds = (int) (remaining / 1000);
        TextView message = dialog.findViewById(R.id.universal_network_lost_message);
        message.setText(getString(R.string.universal_call_reconnecting, Math.max(0, seconds)));
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(progressRunnable);
        startTime = -1L;
    }

    public void hangup() {
        Analytics.logger().debug("NetworkLostDialog.hangup()");
        cancelTimeout();
        dismissAllowingStateLoss();
        Analytics.callControls().hangup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(R.layout.universal_dialog_network_lost)
                .setPositiveButton(R.string.universal_call_reconnecting_cancel, (dialog, which) -> hangup())
                .setCancelable(false)
                .create();
        // Showing the dialog first creates its content, so updateText can find the message view.
        alertDialog.show();
        updateText(alertDialog);
        return alertDialog;
    }

    @Subscribe
    public void onRtccStatus(@NonNull Rtcc.Status status) {
        // NETWORK_LOST and any status not listed leave the dialog and its countdown running.
        switch (status) {
            case IDLE:
            case DISCONNECTING:
            case CONNECTING:
            case CONNECTED:
                cancelTimeout();
                dismissAllowingStateLoss();
                break;
            case NETWORK_LOST:
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Rtcc rtcc = Rtcc.instance();
        rtcc.bus().register(this);
        // The dismiss check runs first and covers calls that ended or recovered while the dialog
        // was stopped. Otherwise resumeTimeout() may hang up.
        if (shouldBeDismissed()) {
            cancelTimeout();
            dismissAllowingStateLoss();
        } else {
            resumeTimeout();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseTimeout();
        final Rtcc rtcc = Rtcc.instance();
        rtcc.bus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A rotation keeps the start time; any other destroy resets it so the next loss starts a
        // fresh countdown.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            startTime = -1L;
        }
    }

    public void pauseTimeout() {
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(progressRunnable);
    }

    public void resumeTimeout() {
        if (startTime == -1L) {
            startTime = SystemClock.elapsedRealtime();
        }
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        if (elapsed >= timeout()) {
            hangup();
        } else {
            // Hangup is scheduled for the remaining time, and the text refresh starts at once.
            handler.postDelayed(timeoutRunnable, timeout() - elapsed);
            handler.post(progressRunnable);
        }
    }
}
