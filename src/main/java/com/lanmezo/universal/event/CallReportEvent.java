/*
 * Reports a finished call. Its durations and end reason are read live from the wrapped call each
 * time a getter runs, and an optional processed session report is held alongside.
 */
package com.lanmezo.universal.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.session.CallSession;

import net.midanex.sdk.Call;
import net.midanex.sdk.event.call.CallEvent;

/**
 * Event to notify processed call result
 */
public class CallReportEvent extends CallEvent {

    @Nullable
    private final CallSession report;

    /**
     * Used when no report is available; getReport then returns null.
     */
    public CallReportEvent(@NonNull Call call) {
        super(call);
        this.report = null;
    }

    public CallReportEvent(@NonNull Call call, @Nullable CallSession report) {
        super(call);
        this.report = report;
    }

    public long getActiveDuration() {
        return call.getActiveDuration();
    }

    public long getDuration() {
        return call.getDuration();
    }

    public Call.EndReason getResult() {
        return call.getEndReason();
    }

    @Nullable
    public CallSession getReport() {
        return report;
    }

    @Override
    public String toString() {
        // Includes the call id but not the report; the result shown is the call's end reason.
        return "CallReportEvent{" +
                "call=" + call.getId() +
                ", duration=" + getDuration() +
                ", activeDuration=" + getActiveDuration() +
                ", result=" + getResult() +
                '}';
    }
}
