/*
 * Base for meeting point events: subclasses pass the meeting point through the protected
 * constructor, and subscribers read it back with getMeetingPoint().
 */
package net.midanex.sdk.event.meetingpoint;

import androidx.annotation.NonNull;

import net.midanex.sdk.MeetingPoint;

/** An event about one meeting point. */
public abstract class MeetingPointEvent {
    @NonNull
    private final MeetingPoint meetingPoint;

    protected MeetingPointEvent(@NonNull MeetingPoint meetingPoint) {
        this.meetingPoint = meetingPoint;
    }

    @NonNull
    public MeetingPoint getMeetingPoint() {
        return meetingPoint;
    }
}
