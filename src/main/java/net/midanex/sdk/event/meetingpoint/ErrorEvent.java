package net.midanex.sdk.event.meetingpoint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.MeetingPoint;

/**
 * MeetingPoint error event
 */
public final class ErrorEvent extends MeetingPointEvent {

    /**
     * Names the operation that failed. The message may be null.
     */
    @NonNull
    private final ErrorAction action;
    @Nullable
    private final String message;

    /**
     * ErrorEvent constructor
     *
     * @param meetingPoint meetingPoint
     * @param action       error action
     * @param message      error message text
     */
    public ErrorEvent(@NonNull MeetingPoint meetingPoint, @NonNull ErrorAction action, @Nullable String message) {
        super(meetingPoint);
        this.action = action;
        this.message = message;
    }

    /**
     * Get error action
     *
     * @return {@link ErrorAction}
     */
    @NonNull
    public ErrorAction getAction() {
        return action;
    }

    /**
     * Get error message
     *
     * @return message text
     */
    @Nullable
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Reads the MeetingPoint's ID each time the string is built. A null message prints as
        // 'null' inside the quotes.
        return "ErrorEvent{" +
                "id='" + getMeetingPoint().getMpid() + '\'' +
                ", action=" + action +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Error action
     */
    public enum ErrorAction {

        /**
         * UNKNOWN comes first, so it has ordinal 0. Reordering the constants changes every
         * ordinal() value.
         */
        UNKNOWN,
        CREATE, UPDATE, HOST, JOIN, ACCEPT, DENY, CANCEL, STOP, INVITE, LOCK,
        LIST,
        DETAILS,
        DELETE
    }
}
