/*
 * Drives the SDK through ways in other than a direct start. A deeplink Intent leads to the waiting
 * queue. A guest-ready push, handled by the app's messaging service, produces a notification that
 * the agent accepts either on the pending-call screen or through the notification's action. Each
 * test reads the outcome from the base class's `server` case-report states, from Robolectric
 * shadows of started activities and notifications, and from the events that `of` filters.
 */
package com.lanmezo.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.lanmezo.universal.agent.UniversalAgentCallPendingActivity;
import com.lanmezo.universal.guest.HttpAcdRequest;
import com.lanmezo.universal.internal.ui.UniversalNotification;
import com.lanmezo.universal.scenario.Scenario;
import com.lanmezo.universal.ui.UniversalDeeplinkReceiver;
import com.lanmezo.universal.ui.UniversalLoadingActivity;
import com.sysabex.paycell.PaycellFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The SDK's other ways in: a deeplink, the waiting queue, and the agent's push. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest extends UniversalTest {

    /**
     * Turns consent off, because setUp fills the use case template with this value, so no consent
     * request interrupts these flows.
     */
    @Override
    boolean consent() {
        return false;
    }

    @Test
    public void deeplinkQueuesTheGuestUntilTheUserLeaves() throws Exception {
        // With no free agent the guest is not connected and stays on the loading screen, which
        // shows an estimated waiting time.
        server.setFreeAgents(0);
        Robolectric.buildActivity(UniversalDeeplinkReceiver.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://universal.lanmezo.com/guest/" + pincode))).setup();
        // Peeking leaves the Intent queued so the next line can take it. The HttpAcdRequest event
        // shows the queue request was made before the screen is checked.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null && !of(HttpAcdRequest.class).isEmpty());
        Intent loading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric only records started activities, so the recorded loading Intent is replayed
        // into a real UniversalLoadingActivity.
        ActivityController<UniversalLoadingActivity> screen = Robolectric.buildActivity(UniversalLoadingActivity.class, loading).setup();
        TextView message = screen.get().findViewById(R.id.universal_loading_message);
        assertEquals("Estimated waiting time: 01:00", message.getText().toString());

        // Back followed by pause and stop reproduces the user leaving. until gives up silently
        // after WAIT_MS, so the assertion that follows does the actual check.
        screen.get().onBackPressed();
        screen.pause().stop();
        until(() -> Analytics.scenarios().status() == Scenario.Status.ENDED);
        assertEquals(Scenario.Status.ENDED, Analytics.scenarios().status());
    }

    @Test
    public void agentAcceptsAGuestReadyPush() throws Exception {
        // The fixture pincode's case report goes into the push payload, and its states are read
        // back at the end.
        String caseReport = server.getCaseReportId(pincode);
        // The app's messaging service receives and hands the platform's pushes to the SDK.
        PaycellFirebaseMessagingService service = Robolectric.buildService(PaycellFirebaseMessagingService.class).create().get();
        // The payload is a JSON string holding the guest uid and the case report id.
        service.onMessageReceived(new RemoteMessage.Builder("platform").addData("type", "guest-ready")
                .addData("payload", "{\"guest-uid\":\"g1\",\"case-report-id\":\"" + caseReport + "\"}").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Unwraps the first notification's content PendingIntent into the Intent it was built
        // from, so the pending-call screen can be started with it.
        Intent ask = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();

        // After setup the screen shows an AlertDialog, and clicking its positive button accepts
        // the call.
        Robolectric.buildActivity(UniversalAgentCallPendingActivity.class, ask).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> server.caseReportStates(caseReport).contains("call-accepted"));
        // Accepting must also remove the notification.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // Exactly one state is expected, so a duplicate acceptance would fail here.
        assertEquals(Arrays.asList("call-accepted"), server.caseReportStates(caseReport));
    }

    @Test
    public void eachGuestReadyNotificationAcceptsItsOwnGuest() throws Exception {
        String first = server.getCaseReportId(pincode);
        // A second pincode in the same use case yields a second case report, so two guests can
        // wait at once.
        String second = server.getCaseReportId(server.createPincode(usecase));
        PaycellFirebaseMessagingService service = Robolectric.buildService(PaycellFirebaseMessagingService.class).create().get();
        // Both pushes arrive before either is acted on, so two notifications exist side by side.
        for (String[] guest : new String[][]{{"g1", first}, {"g2", second}}) {
            service.onMessageReceived(new RemoteMessage.Builder("platform").addData("type", "guest-ready")
                    .addData("payload", "{\"guest-uid\":\"" + guest[0] + "\",\"case-report-id\":\"" + guest[1] + "\"}").build());
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are looked up by tag and id: the tag is the guest uid and the id is the
        // ordinal of GUEST_READY. Only g1's first action is sent.
        shadowOf(manager).getNotification("g1", UniversalNotification.GUEST_READY.ordinal()).actions[0].actionIntent.send();
        // The wait ends on a change to either report, so accepting the wrong guest would also stop
        // it and then fail the assertions below.
        until(() -> !server.caseReportStates(first).isEmpty() || !server.caseReportStates(second).isEmpty());
        assertEquals(Arrays.asList("call-accepted"), server.caseReportStates(first));
        assertTrue(server.caseReportStates(second).isEmpty());
    }
}
