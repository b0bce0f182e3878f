/*
 * Shows a dialog, over the lock screen, that asks the agent whether to accept a ready guest. A
 * notification fires the PendingIntent from getAskPendingIntent, which starts this activity with
 * the ASK action and a GuestReady extra. onCreate checks both and finishes at once if either is
 * missing. Accept and decline hand the GuestReady to the analytics guest-ready handler. Each
 * choice ends in finish, which also cancels the guest-ready notification. Other code can close an
 * open dialog through broadcastFinish; the local receiver, registered in onCreate and removed in
 * onDestroy, matches the broadcast by guest uid.
 */
package com.lanmezo.universal.agent;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.R;

import com.lanmezo.universal.fcm.messages.GuestReady;
import com.lanmezo.universal.internal.ui.UniversalNotification;
import com.lanmezo.universal.util.IconUtils;

public class UniversalAgentCallPendingActivity extends AppCompatActivity {

    /**
     * Local broadcast action that closes the activity for one guest.
     */
    private static final String ACTION_FINISH = "UniversalAgentCallPendingActivity.FINISH";

    private static final String ACTION_ASK = "UniversalAgentCallPendingActivity.ASK";

    private static final String EXTRA_DATA = "extra_data";

    /**
     * Static, so every instance registers with the same filter.
     */
    private static final IntentFilter FINISH_FILTER = new IntentFilter(ACTION_FINISH);

    /**
     * The GuestReady this activity was started for, read in onCreate. The receiver, the accept and
     * decline actions and the notification cancel all depend on it.
     */
    Parcelable pendingParcelable;

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the broadcast for this activity's own pending request closes it.
            final Parcelable data = intent.getParcelableExtra(EXTRA_DATA);
            // Uids are compared with TextUtils.equals, so two null uids would also count as a
            // match.
            if (data instanceof GuestReady && pendingParcelable instanceof GuestReady
                    && TextUtils.equals(((GuestReady) data).getGuestUid(), ((GuestReady) pendingParcelable).getGuestUid())) {
                finish();
            }
        }
    };

    /**
     * From Android 8.1 the activity methods replace the window flags. Older versions set the flags
     * instead, and versions before 8.0 also add FLAG_DISMISS_KEYGUARD.
     */
    private void showOverLockScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            }
        }

    }

    /**
     * Cancelling right after super.finish ties the notification to the activity, so the
     * guest-ready notification goes away however the activity closes.
     */
    @Override
    public void finish() {
        super.finish();
        cancelNotification();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any early finish, so the unregister call in onDestroy always has a
        // matching registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, FINISH_FILTER);

        Intent intent = getIntent();
        pendingParcelable = intent.getParcelableExtra(EXTRA_DATA);

        if (!(pendingParcelable instanceof GuestReady)) {
            finish();
        } else {
            // Check action.
            switch (intent.getAction() != null ? intent.getAction() : "") {
                case ACTION_ASK: {
                    showOverLockScreen();
                    if (pendingParcelable instanceof GuestReady) {
                        int title = R.string.universal_agent_notification_guest_ready_title;
                        int text = R.string.universal_agent_notification_guest_ready_text;
                        int positive = R.string.universal_agent_notification_guest_ready_accept;
                        int neutral = R.string.universal_agent_notification_guest_ready_deny;

                        // setCancelable(false) blocks back presses and outside taps, so the agent
                        // has to pick accept or decline. The dismiss listener still finishes the
                        // activity if the dialog goes away some other way.
                        new AlertDialog.Builder(this)
                                .setIcon(IconUtils.getIcon(this))
                                .setTitle(title)
                                .setMessage(text)
                                .setPositiveButton(positive, (dialog, which) -> acceptGuestReady())
                                .setNegativeButton(neutral, (dialog, which) -> declineGuestReady())
                                .setOnDismissListener(dialog -> finish())
                                .setOnCancelListener(dialog -> finish())
                                .setCancelable(false)
                                .show();
                    }
                    break;
                }

                default: {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    public static PendingIntent getAskPendingIntent(@NonNull Context context, @NonNull GuestReady guestReady) {
        return buildAskPendingIntent(context, guestReady);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this activity. For example, a guest
     * uid of 42 gives the request code "42".hashCode(), which is 52*31+50 = 1662.
     */
    private static PendingIntent buildAskPendingIntent(@NonNull Context context, @NonNull Parcelable guestReady) {

        Intent intent = new Intent(context, UniversalAgentCallPendingActivity.class);
        intent.setAction(ACTION_ASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra(EXTRA_DATA, guestReady);
        // The request code comes from the guest uid, so each guest's notification keeps its own
        // PendingIntent and GuestReady. FLAG_ONE_SHOT lets it fire only once.
        return PendingIntent.getActivity(context, String.valueOf(((GuestReady) guestReady).getGuestUid()).hashCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Delivered only within this process. Any open instance whose GuestReady has the same uid as
     * parcelable finishes, and every other instance ignores it.
     */
    public static void broadcastFinish(Context context, Parcelable parcelable) {
        Intent intent = new Intent(ACTION_FINISH);
        intent.putExtra(EXTRA_DATA, parcelable);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Finishes even without a GuestReady, so the dialog never stays open after a choice.
     */
    final void acceptGuestReady() {
        if (pendingParcelable instanceof GuestReady) {
            Analytics.getGuestReadyHandler().accept((GuestReady) pendingParcelable);
        }
        finish();
    }

    final void declineGuestReady() {
        if (pendingParcelable instanceof GuestReady) {
            Analytics.getGuestReadyHandler().deny((GuestReady) pendingParcelable);
        }
        finish();
    }

    /**
     * Runs from finish, so it also runs on the early exits in onCreate, where it does nothing
     * unless a GuestReady was read.
     */
    private void cancelNotification() {
        if (pendingParcelable instanceof GuestReady) {
            UniversalNotification.GUEST_READY.cancel(this, pendingParcelable);
        }

    }

}
