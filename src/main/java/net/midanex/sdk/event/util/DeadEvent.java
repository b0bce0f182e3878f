package net.midanex.sdk.event.util;

import androidx.annotation.NonNull;

/**
 * Wraps an event that was posted, but which had no subscribers and thus could not be delivered.
 */
public final class DeadEvent<E> {

    @NonNull
    private final E event;

    public DeadEvent(@NonNull E event) {
        this.event = event;
    }

    @NonNull
    public E getEvent() {
        return event;
    }

    @Override
    public String toString() {
        // Prints only the class of the wrapped event, so the event's own toString is never called.
        return "DeadEvent{event=" + event.getClass() + "}";
    }

}
