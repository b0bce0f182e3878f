package net.midanex.sdk.event.presence;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import net.midanex.sdk.Presence;

/**
 * Presence registration event
 */
public final class RegistrationEvent {

    /**
     * Status and roster count are both fixed at construction.
     */
    @NonNull
    private final Presence.PresenceStatus status;
    /**
     * Expected to be zero or more. The constructor stores the value exactly as given.
     */
    @Size(min = 0)
    private final int rosterLength;

    /**
     * Registration event constructor
     *
     * @param status       presence status
     * @param rosterLength roster contacts length
     */
    public RegistrationEvent(@NonNull Presence.PresenceStatus status, @Size(min = 0) int rosterLength) {
        this.status = status;
        this.rosterLength = rosterLength;
    }

    /**
     * Get roster contacts count
     *
     * @return contacts length
     */
    @Size(min = 0)
    public int getRosterLength() {
        // Only the count of roster contacts is carried, not the contacts themselves.
        return rosterLength;
    }

    /**
     * Get presence status
     *
     * @return {@link Presence.PresenceStatus}
     */
    @NonNull
    public Presence.PresenceStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "RegistrationEvent{" +
                "status=" + status +
                ", rosterLength=" + rosterLength +
                '}';
    }
}
