package net.midanex.sdk.event.meetingpoint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.MeetingPoint;

/**
 * MeetingPoint request event
 */
public final class RequestEvent extends MeetingPointEvent {

    /**
     * Type is always set. UID and display name may be null, and the short constructor leaves both
     * null.
     */
    @NonNull
    private final RequestType type;
    @Nullable
    private final String uid;
    @Nullable
    private final String displayName;

    /**
     * RequestEvent constructor
     *
     * @param meetingPoint meetingPoint
     * @param type         request type
     * @param uid          participant's UID
     * @param displayName  participant's name
     */
    public RequestEvent(@NonNull MeetingPoint meetingPoint, @NonNull RequestType type, @Nullable String uid, @Nullable String displayName) {
        super(meetingPoint);
        this.type = type;
        this.uid = uid;
        this.displayName = displayName;
    }

    /**
     * RequestEvent constructor
     *
     * @param meetingPoint meetingPoint
     * @param type         request type
     */
    public RequestEvent(@NonNull MeetingPoint meetingPoint, @NonNull RequestType type) {
        // Use when no participant details are given. Both final fields must still be assigned,
        // here to null.
        super(meetingPoint);
        this.type = type;
        uid = null;
        displayName = null;
    }

    /**
     * Get participant's display name
     *
     * @return name
     */
    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Get request type
     *
     * @return {@link RequestType}
     */
    @NonNull
    public RequestType getType() {
        return type;
    }

    /**
     * Get participant's UID
     *
     * @return UID
     */
    @Nullable
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        // A null UID or display name prints as 'null' inside the quotes.
        return "RequestEvent{" +
                "id='" + getMeetingPoint().getMpid() + '\'' +
                ", type=" + type +
                ", uid='" + uid + '\'' +
                ", displayName='" + displayName + '\'' +
                '}';
    }

    /**
     * Request type
     */
    public enum RequestType {

        /**
         * Declaration order defines ordinal(), so inserting a constant shifts the values after it.
         */
        ACCEPT, DENY, CANCEL, JOIN,
        INVITE
    }
}
