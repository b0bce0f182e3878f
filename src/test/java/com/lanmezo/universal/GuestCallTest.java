package com.lanmezo.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanmezo.universal.consent.ConsentRequestEvent;
import com.lanmezo.universal.internal.proposition.Proposition;
import com.lanmezo.universal.scenario.Scenario;
import com.lanmezo.universal.session.CallSession;
import com.lanmezo.universal.ui.UniversalLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void guestJoinsTheAgentsCallAfterConsent() throws Exception {
        Analytics.start("https://universal.lanmezo.com/guest/" + pincode);
        settle();
        Intent loading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UniversalLoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals(1, of(ConsentRequestEvent.class).size());
        assertEquals(Rtcc.Status.CONNECTED, Rtcc.instance().status());

        cloud("agentCalls");
        settle();
        assertEquals(Call.CallStatus.ACTIVE, Rtcc.instance().call().current().getStatus());
        cloud("agentSends", "{\"id\":\"p1\",\"state\":\"created\"}".getBytes(StandardCharsets.UTF_8), false);
        cloud("agentSends", "started_hold".getBytes(StandardCharsets.UTF_8), true);
        settle();
        assertNotNull(CallSession.current().state.pendingProposition);
        assertEquals("p1", of(Proposition.class).get(0).id());
        assertTrue(CallSession.current().remoteState.isVideoPaused());
        cloud("agentHangsUp");
        settle();

        List<Call.CallStatus> statuses = new ArrayList<>();
        for (StatusEvent e : of(StatusEvent.class)) statuses.add(e.getStatus());
        assertTrue(statuses.containsAll(Arrays.asList(Call.CallStatus.RINGING, Call.CallStatus.ACTIVE, Call.CallStatus.ENDED)));
        assertEquals(Scenario.Status2.ENDED, Analytics.scenarios().status());
        assertEquals(Arrays.asList("guest-mobileapp", "consent-accepted", "call-started", "call-terminated"),
                server.caseReportStates(server.getCaseReportId(pincode)));
    }

    @Test
    public void declinedConsentEndsBeforeTheCall() throws Exception {
        acceptConsent = false;
        Analytics.start("https://universal.lanmezo.com/guest/" + pincode);
        settle();
        assertEquals(Scenario.Status2.ENDED, Analytics.scenarios().status());
        assertEquals(Rtcc.Status.IDLE, Rtcc.instance().status());
        assertEquals(Arrays.asList("guest-mobileapp", "consent-denied"), server.caseReportStates(server.getCaseReportId(pincode)));
    }

    @Test
    public void unknownGuestFailsWithoutReports() throws Exception {
        Analytics.start("https://universal.lanmezo.com/guest/999999");
        settle();
        assertEquals(Scenario.Status2.ENDED, Analytics.scenarios().status());
        assertEquals(Collections.emptyList(), server.caseReportStates(server.getCaseReportId(pincode)));
    }
}
