/*
 * Turns call events into CaseReport objects and posts each one as JSON to case-reports/{id}/events
 * on the platform. Every public method takes the case report id from the session or the
 * guest-ready message and goes through send. send returns nothing, so failures are only logged.
 */
package com.lanmezo.universal.internal.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.api.PlatformApi;
import com.lanmezo.universal.fcm.messages.GuestReady;
import com.lanmezo.universal.internal.ReflectionUtils;
import com.lanmezo.universal.internal.model.RemoteCallState;
import com.lanmezo.universal.internal.view.CallButton;
import com.lanmezo.universal.session.CallSession;

import net.midanex.sdk.Call;

/**
 * Sends the call's events to its case report on the platform.
 */
public final class CallReporter {

    private CallReporter() {
    }

    /**
     * A call-bar button pressed on this side: an action of this side's participant.
     */
    public static void report(@NonNull CallSession session, @NonNull CallButton button, boolean remote,
                              @Nullable Call call, @Nullable RemoteCallState remoteState) {
        // The value tells whether the button press came from the peer ("remote") or this device
        // ("local"); the session role picks the host or the guest action.
        final String value = remote ? "remote" : "local";
        send(session.getCaseReportId(), session.config.getRole() == CallSession.CallSessionRole.HOST
                ? CaseReport.actionForHost(button.key, value) : CaseReport.actionForGuest(button.key, value));
    }

    public static void guestReference(@NonNull CallSession session) {
        send(session.getCaseReportId(), CaseReport.forGuestReference(session));
    }

    public static void consent(@NonNull CallSession session, boolean accepted) {
        // Consent is recorded as the guest's, with 1 for accepted and 0 for denied.
        send(session.getCaseReportId(), (accepted ? CaseReport.Data.State.CONSENT_ACCEPTED
                : CaseReport.Data.State.CONSENT_DENIED).createReport().withGuest().withConsent(accepted ? 1 : 0));
    }

    public static void callStarted(@NonNull CallSession session, @NonNull Call call) {
        send(session.getCaseReportId(), CaseReport.callStarted(call));
    }

    public static void callEnded(@NonNull CallSession session, @Nullable Call.EndReason reason) {
        send(session.getCaseReportId(), CaseReport.callTerminated(reason));
    }

    public static void chatMessageSent(@NonNull CallSession session, @NonNull String message) {
        send(session.getCaseReportId(), CaseReport.chatMessageSent(message));
    }

    public static void guestReadyAnswered(@NonNull GuestReady guestReady, boolean accepted) {
        send(guestReady.getCaseReportId(), accepted ? CaseReport.agentCallAccepted() : CaseReport.agentCallDeclined());
    }

    static void send(@Nullable String caseReportId, @NonNull CaseReport report) {
        // Without a case report there is nowhere to post, so the event is dropped without notice.
        if (caseReportId == null) {
            return;
        }
        // The report is serialized through ReflectionUtils; an error goes to the analytics logger
        // and a successful body is ignored.
        PlatformApi.post("case-reports/" + caseReportId + "/events", ReflectionUtils.toJson(CaseReport.class, report),
                (body, error) -> {
                    if (error != null) {
                        Analytics.logger().error(error);
                    }
                });
    }
}
