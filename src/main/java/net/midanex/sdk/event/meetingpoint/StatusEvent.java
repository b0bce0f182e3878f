/*
 * Carries one meeting point state change: the constructor hands the meeting point to the
 * superclass and keeps the given state, and toString reports the event by the meeting point's
 * getMpid value plus that state.
 */
package net.midanex.sdk.event.meetingpoint;

import androidx.annotation.NonNull;

import net.midanex.sdk.MeetingPoint;

/**
 * MeetingPoint status event
 */
public final class StatusEvent extends MeetingPointEvent {

    @NonNull
    private final MeetingPoint.MeetingState status;

    /**
     * StatusEvent constructor
     *
     * @param meetingPoint meetingPoint
     * @param status       status
     */
    public StatusEvent(@NonNull MeetingPoint meetingPoint, @NonNull MeetingPoint.MeetingState status) {
        super(meetingPoint);
        // The state is fixed when the event is built, so it may differ from the meeting point's
        // later state.
        this.status = status;
    }

    /**
     * Get MeetingPoint status
     *
     * @return {@link MeetingPoint.MeetingState}
     */
    @NonNull
    public MeetingPoint.MeetingState getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "StatusEvent{" +
                "id='" + getMeetingPoint().getMpid() + '\'' +
                ", status=" + status +
                '}';
    }
}
