/*
 * Drives the signed-in home screen under Robolectric to check that a message delivered through the
 * push SDK shows up in the notification inbox. A push server from the SDK's test helper registers
 * the device, builds the message payload and records SDK events. The test hands that payload to
 * the SDK as a Firebase RemoteMessage and waits for the receive event. It then goes from home to
 * the profile page and back, and only then opens the inbox, where it deletes the message.
 */
package com.sysabex.paycell.ui.home;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.obsalio.Obsalio;
import com.obsalio.ObsalioTest;
import com.obsalio.server.ObsalioPushServer;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.my_profile.MyProfileFragment;
import com.sysabex.paycell.ui.notifications.adapters.NotificationRecyclerAdapter;
import com.sysabex.paycell.ui.notifications.notification_center.NotificationCenterFragment;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A message from the push SDK reaches the inbox that the bell on home opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest extends SignedInTest {
    /**
     * JUnit builds a fresh instance for every test method, so each test gets its own server, which
     * stopPush shuts down afterwards.
     */
    private final ObsalioPushServer push = ObsalioTest.startServer();

    @After
    public void stopPush() {
        push.stop();
    }

    @Test
    public void bellOpensTheInboxWithThePushedMessage() throws Exception {
        String pushId = registerPush(push, "fcm-home");
        Obsalio.onObsalioPushMessageReceived(new RemoteMessage.Builder("obsalio")
                .setData(push.send(pushId, "100", 3, "Your bill is ready")).build());
        // The inbox is only checked once the server has logged the receive event for the message,
        // so the later checks do not race the delivery.
        ObsalioTest.await(() -> push.events.contains("receive:piid-1"));
        // Back on home from another page, the bell counts the new message.
        activity.findViewById(R.id.iv_account).performClick();
        // The bell's count is read only after a round trip to the profile page; both conditions
        // are polled together so the text is read from the home layout.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyProfileFragment));
        activity.onBackPressed();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionsMain2Fragment
                && "1".contentEquals(((TextView) activity.findViewById(R.id.tv_count)).getText())));

        activity.findViewById(R.id.notification_image).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof NotificationCenterFragment));
        RecyclerView list = activity.findViewById(R.id.fragment_notification_center_rv);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // A swipe deletes the message: the inbox is loaded again once the server took the change.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        ((NotificationRecyclerAdapter.FirstItemViewHolder) list.findViewHolderForAdapterPosition(0)).removeNotification();
        // The empty-state frame turning visible means the reloaded list has no messages left.
        assertTrue(await(() -> activity.findViewById(R.id.fragment_notification_center_no_data_frame_rl).getVisibility() == View.VISIBLE));
        activity.onBackPressed();
        // The negated check accepts whatever page back leads to, as long as the inbox is gone.
        assertTrue(await(() -> !(activity.getCurrentFragment() instanceof NotificationCenterFragment)));
    }
}
