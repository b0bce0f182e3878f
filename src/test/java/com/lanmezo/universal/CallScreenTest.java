/*
 * Robolectric tests of the guest's in-call screen and of the overlay that appears when that screen
 * is left. join() creates a usecase and pincode on the test server, starts the guest flow and
 * waits until the agent's call is active. callScreen() then builds the CallActivity that the call
 * started. The tests drive buttons and agent messages, then poll with until() for the call state
 * to change.
 */
package com.lanmezo.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lanmezo.universal.internal.ui.CallActivity;
import com.lanmezo.universal.internal.ui.CallOverlay;
import com.lanmezo.universal.internal.view.CallButton;
import com.lanmezo.universal.internal.view.CallButtonBar;
import com.lanmezo.universal.internal.view.CallOverlayConsumerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.nio.charset.StandardCharsets;

import net.midanex.sdk.Call;
import net.midanex.sdk.Rtcc;

/** The in-call screen the guest call opens (its buttons, the agent's actions, the hang-up) and the call overlay. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest extends UniversalTest {

    /**
     * The usecase gives the guest a micro and a hang-up button and saves pictures locally as jpg.
     */
    private Call join() throws Exception {
        usecase = server.addUsecase(new JSONObject("{\"settings\":{\"id\":8,\"guest\":{\"buttons\":[\"micro\",\"hangup\"]},\"agent\":{},"
                + "\"save_picture\":{\"media\":\"local\",\"type\":\"jpg\"}}}"));
        pincode = server.createPincode(usecase);
        cloud.addSixDigitsUser("universal", pincode, null, "Guest");
        Analytics.start("https://universal.lanmezo.com/guest/" + pincode);
        // The agent can call only after the engine reports CONNECTED.
        until(() -> Rtcc.instance().status() == Rtcc.Status.CONNECTED);
        cloud.agentCalls();
        // Waits for both a current call and an ACTIVE status, because the call object exists
        // before it is active.
        until(() -> Rtcc.instance().call().current() != null
                && Rtcc.instance().call().current().getStatus() == Call.CallStatus.ACTIVE);
        return Rtcc.instance().call().current();
    }

    /** The in-call screen the call opened. */
    private ActivityController<CallActivity> callScreen() {
        // Drains every started activity and keeps the last CallActivity intent; other intents are
        // consumed and dropped.
        Intent started = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(CallActivity.class.getName())) started = i;
        }
        // Fails if the call never started its screen.
        assertNotNull(started);
        // Built from the started intent, so the screen gets the same extras the call gave it.
        return Robolectric.buildActivity(CallActivity.class, started).setup();
    }

    @Test
    public void inCallScreenButtonsActionsAndHangUp() throws Exception {
        Call call = join();
        ActivityController<CallActivity> screen = callScreen();
        CallButtonBar bar = screen.get().findViewById(R.id.universal_call_local_bar);

        // The micro button is on the bar only because the usecase from join() lists it.
        bar.find(CallButton.MICRO).performClick();
        until(() -> call.getMedia().isMuted());
        assertTrue(call.getMedia().isMuted());

        cloud.agentSends("uhd_save".getBytes(StandardCharsets.UTF_8), true);
        cloud.agentSends("stop_camera".getBytes(StandardCharsets.UTF_8), true);
        until(() -> !call.getVideo().isCapturing());
        assertFalse(call.getVideo().isCapturing());
        // Boolean.TRUE.equals treats a null setting as false.
        assertFalse(Boolean.TRUE.equals(Analytics.settings().apiInterceptor().get())); // a save leaves the settings alone

        cloud.agentSends(("start_share:https://example.org/").getBytes(StandardCharsets.UTF_8), true);
        until(() -> call.getQuality().isSharing() && call.getQuality().getProducer() != null);
        // The shared page is produced by a WebView.
        assertTrue(call.getQuality().getProducer() instanceof android.webkit.WebView);

        // The link drops: the network-lost page counts down while the call stays up, and goes once the link is back.
        Rtcc.instance().goToBackground();
        until(() -> screen.get().getSupportFragmentManager().findFragmentByTag("NetworkLostDialog") != null);
        DialogFragment lost = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("NetworkLostDialog");
        // The countdown may already have ticked once when it is read, so both 30 and 29 are
        // accepted.
        assertTrue(((TextView) lost.getDialog().findViewById(R.id.universal_network_lost_message)).getText().toString().matches("Connection lost, reconnecting… (30|29) s"));
        // The connectivity broadcast signals that the link is back and removes the dialog.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> screen.get().getSupportFragmentManager().findFragmentByTag("NetworkLostDialog") == null);
        // The call survived the drop.
        assertEquals(Call.CallStatus.ACTIVE, call.getStatus());

        bar.find(CallButton.HANGUP).performClick();
        until(() -> screen.get().isFinishing());
        assertEquals(Call.CallStatus.ENDED, call.getStatus());
    }

    @Test
    public void callScreenOpensWhenTheUsecaseListsNoGuestButtons() throws Exception {
        // The set-up usecase lists no buttons for the guest.
        Analytics.start("https://universal.lanmezo.com/guest/" + pincode);
        until(() -> Rtcc.instance().status() == Rtcc.Status.CONNECTED);
        cloud.agentCalls();
        until(() -> Rtcc.instance().call().current() != null
                && Rtcc.instance().call().current().getStatus() == Call.CallStatus.ACTIVE);
        ActivityController<CallActivity> screen = callScreen();
        CallButtonBar bar = screen.get().findViewById(R.id.universal_call_local_bar);
        // With no buttons listed, the bar has no micro button, but the screen still opens and the
        // call stays active.
        assertEquals(null, bar.find(CallButton.MICRO));
        assertEquals(Call.CallStatus.ACTIVE, Rtcc.instance().call().current().getStatus());
    }

    @Test
    public void leavingTheCallScreenShowsTheOverlayWhichHangsUpOnSecondTap() throws Exception {
        // An app activity is set up before the call.
        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
        // Starts without the draw-over-apps permission, so leaving the screen cannot show the
        // overlay yet.
        ShadowSettings.setCanDrawOverlays(false);
        Call call = join();
        ActivityController<CallActivity> screen = callScreen();
        app.pause().stop();
        // Stopping the app activity alone does not show the overlay while the call screen is up.
        assertFalse(CallOverlay.isShown());
        screen.pause().stop();
        // Without the permission a notification says what to grant; granted, leaving the screen again shows the overlay.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("To keep the call on screen, allow the app to show over other apps.",
                shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        ShadowSettings.setCanDrawOverlays(true);
        // Brings the screen back and leaves it again, now with the permission granted.
        screen.restart().resume().pause().stop();
        // Once shown, the overlay becomes the participant's video consumer, so the overlay view is
        // reached through the call.
        until(() -> call.getParticipant() != null && call.getParticipant().getVideoConsumer() instanceof CallOverlayConsumerView);
        assertTrue(CallOverlay.isShown());
        View view = (View) call.getParticipant().getVideoConsumer();

        // The hang-up button sits in the overlay's root view.
        View hangup = view.getRootView().findViewById(R.id.universal_overlay_hangup);
        // A first tap within 5 s of boot already ends the call (the overlay's last try starts at 0).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        hangup.performClick();
        // After 6 s of looper time, the first tap still leaves the call active.
        assertEquals(Call.CallStatus.ACTIVE, call.getStatus());
        hangup.performClick();
        // The second tap ends the call and removes the overlay.
        until(() -> !CallOverlay.isShown());
        assertEquals(Call.CallStatus.ENDED, call.getStatus());
    }
}
