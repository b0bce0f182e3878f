/*
 * Posts this device's location to the session's case report as a USER_LOCATION event, marked as
 * the host's or the guest's by the session role. It goes through CallReporter.send, so it is
 * dropped when the session has no case report id.
 */
package com.lanmezo.universal.internal.report;

import android.location.Location;

import androidx.annotation.NonNull;

import com.lanmezo.universal.session.CallSession;

/**
 * Sends the location this side shared during the call to its case report.
 */
public final class LocationReporter {

    private LocationReporter() {
    }

    public static void report(@NonNull CallSession session, @NonNull Location location) {
        final CaseReport report = CaseReport.Data.State.USER_LOCATION.createReport();
        if (session.config.getRole() == CallSession.CallSessionRole.HOST) {
            report.withHost();
        } else {
            report.withGuest();
        }
        CallReporter.send(session.getCaseReportId(), report.withLocation(location));
    }
}
