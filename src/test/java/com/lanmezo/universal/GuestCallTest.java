/*
 * Runs guest calls started by Analytics.start on a guest URL, while the static `cloud` engine
 * plays the agent: it places the call, sends data and chat, and hangs up. joinCall brings a test
 * to an active call. The tests then check events gathered by the base class, the ordered
 * case-report states on the platform server, and what the SDK shows or sends. Other tests cover a
 * declined consent, a pincode the engine does not know, and a pincode the platform does not know.
 */
package com.lanmezo.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmezo.universal.consent.ConsentRequestEvent;
import com.lanmezo.universal.internal.messaging.Message;
import com.lanmezo.universal.internal.messaging.MessagesDialogFragment;
import com.lanmezo.universal.internal.proposition.Proposition;
import com.lanmezo.universal.internal.ui.SurveyActivity;
import com.lanmezo.universal.scenario.Scenario;
import com.lanmezo.universal.session.CallSession;
import com.lanmezo.universal.ui.UniversalLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.midanex.sdk.Call;
import net.midanex.sdk.Rtcc;
import net.midanex.sdk.event.call.StatusEvent;

/** A guest call started from its URL, as the app's identity check starts it. */
@RunWith(RobolectricTestRunner.class)
public class GuestCallTest extends UniversalTest {

    /**
     * Relies on the base class accepting the consent request. Each until returns without failing
     * after WAIT_MS, so callers assert the state they need.
     */
    void joinCall() throws Exception {
        Analytics.start("https://universal.lanmezo.com/guest/" + pincode);
        until(() -> Rtcc.instance().status() == Rtcc.Status.CONNECTED);
        cloud.agentCalls();
        until(() -> Rtcc.instance().call().current() != null
                && Rtcc.instance().call().current().getStatus() == Call.CallStatus.ACTIVE);
    }

    @Test
    public void guestJoinsTheAgentsCallAfterConsent() throws Exception {
        joinCall();
        List<String> started = new ArrayList<>();
        // getNextStartedActivity removes each Intent it returns, so this loop drains the queue.
        // The next started activity read later is therefore the survey screen.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.contains(UniversalLoadingActivity.class.getName()));
        // One consent request per call, answered by the base class's `on`.
        assertEquals(1, of(ConsentRequestEvent.class).size());
        assertEquals(Call.CallStatus.ACTIVE, Rtcc.instance().call().current().getStatus());
        // A JSON message with an id and a state is read as a proposition; here its id is p1 and
        // its state is created.
        cloud.agentSends("{\"id\":\"p1\",\"state\":\"created\"}".getBytes(StandardCharsets.UTF_8), false);
        // Sent with the other flag value. The wait below expects it to mark the remote video as
        // paused.
        cloud.agentSends("started_hold".getBytes(StandardCharsets.UTF_8), true);
        // Waits for all three effects together: a pending proposition, paused remote video, and a
        // device_status reply in the agent's inbox.
        until(() -> CallSession.current().state.pendingProposition != null && CallSession.current().remoteState.isVideoPaused()
                && cloud.agentInbox.toString().contains("device_status:{"));
        assertNotNull(CallSession.current().state.pendingProposition);
        assertEquals("p1", of(Proposition.class).get(0).id());
        assertTrue(CallSession.current().remoteState.isVideoPaused());
        assertTrue(cloud.agentInbox.toString().contains("device_status:{"));
        // Hanging up must both end the scenario and make the platform record call-terminated.
        cloud.agentHangsUp();
        until(() -> Analytics.scenarios().status() == Scenario.Status.ENDED
                && server.caseReportStates(server.getCaseReportId(pincode)).contains("call-terminated"));

        // Collects every call status seen, from the first ring to the end.
        List<Call.CallStatus> statuses = new ArrayList<>();
        for (StatusEvent e : of(StatusEvent.class)) statuses.add(e.getStatus());
        assertTrue(statuses.containsAll(Arrays.asList(Call.CallStatus.RINGING, Call.CallStatus.ACTIVE, Call.CallStatus.ENDED)));
        assertEquals(Scenario.Status.ENDED, Analytics.scenarios().status());
        // This is the first activity started after the drain above, so it must be the survey
        // opened when the call ended.
        assertEquals(SurveyActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Checks the whole sequence in order, so a missing or extra report fails.
        assertEquals(Arrays.asList("guest-mobileapp", "consent-accepted", "call-started", "call-terminated"),
                server.caseReportStates(server.getCaseReportId(pincode)));

        // The agent is free again: calling again is not left in the queue.
        until(() -> Rtcc.instance().status() == Rtcc.Status.IDLE);
        // If the agent were still busy, this second request would be queued and the last wait in
        // joinCall would time out. The assertion below catches that case.
        joinCall();
        assertEquals(Call.CallStatus.ACTIVE, Rtcc.instance().call().current().getStatus());
        cloud.agentHangsUp();
        // `cloud` is static and shared by every test, so it is left idle for the next one.
        until(() -> Rtcc.instance().status() == Rtcc.Status.IDLE);
    }

    @Test
    public void chatWithTheAgent() throws Exception {
        joinCall();
        cloud.agentSends("Hello".getBytes(StandardCharsets.UTF_8), false);
        // Incoming chat arrives as Message.Incoming events.
        until(() -> !of(Message.Incoming.class).isEmpty());
        assertEquals("Hello", of(Message.Incoming.class).get(0).getContent());

        // The theme is set before setup creates the views, so the dialog inflates with the SDK
        // theme.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.universal_Theme);
        MessagesDialogFragment.show(host.setup().get().getSupportFragmentManager());
        // The dialog is created asynchronously, so this waits for its input view before typing.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.universal_messages_input) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.universal_messages_input)).setText("Hi");
        dialog.findViewById(R.id.universal_messages_send).performClick();
        // The outgoing text reaches the agent's inbox as "agent:Hi", and the platform logs
        // chat-message-sent.
        until(() -> cloud.agentInbox.contains("agent:Hi") && server.caseReportStates(server.getCaseReportId(pincode)).contains("chat-message-sent"));
        assertTrue(cloud.agentInbox.toString(), cloud.agentInbox.contains("agent:Hi"));
        assertTrue(server.caseReportStates(server.getCaseReportId(pincode)).contains("chat-message-sent"));
    }

    @Test
    public void declinedConsentEndsBeforeTheCall() throws Exception {
        // Makes the base class's `on` decline the consent request.
        acceptConsent = false;
        Analytics.start("https://universal.lanmezo.com/guest/" + pincode);
        // No call is ever placed, so the engine stays idle.
        until(() -> Analytics.scenarios().status() == Scenario.Status.ENDED && Rtcc.instance().status() == Rtcc.Status.IDLE);
        assertEquals(Scenario.Status.ENDED, Analytics.scenarios().status());
        assertEquals(Rtcc.Status.IDLE, Rtcc.instance().status());
        until(() -> server.caseReportStates(server.getCaseReportId(pincode)).contains("consent-denied"));
        // Only the guest's arrival and the denial are reported, with no call states.
        assertEquals(Arrays.asList("guest-mobileapp", "consent-denied"), server.caseReportStates(server.getCaseReportId(pincode)));
    }

    @Test
    public void engineRefusingTheGuestEndsTheCallStep() throws Exception {
        // This pincode exists on the platform but was never registered with the engine through
        // addSixDigitsUser, so the engine refuses it.
        Analytics.start("https://universal.lanmezo.com/guest/" + server.createPincode(usecase));
        until(() -> Analytics.scenarios().status() == Scenario.Status.ENDED);
        assertEquals(Scenario.Status.ENDED, Analytics.scenarios().status());
        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownGuestFailsWithoutReports() throws Exception {
        // Combined with the last assertion, nothing below error level may be logged under
        // "Universal".
        Analytics.settings().loggerVerbosity().set(android.util.Log.ERROR);
        Analytics.start("https://universal.lanmezo.com/guest/999999");
        until(() -> Analytics.scenarios().status() == Scenario.Status.ENDED);
        assertEquals(Scenario.Status.ENDED, Analytics.scenarios().status());
        // The fixture's case report stays untouched because the platform does not know this
        // pincode.
        assertEquals(Collections.emptyList(), server.caseReportStates(server.getCaseReportId(pincode)));
        assertTrue(ShadowLog.getLogsForTag("Universal").stream().allMatch(log -> log.type >= android.util.Log.ERROR));
    }
}
