package net.midanex.sdk.event.acd;

import androidx.annotation.NonNull;

import net.midanex.sdk.AcdModule;

/**
 * ACD queued event
 */
public final class AcdQueueEvent {

    /**
     * Holds the request itself; the queue size is read from it on each call, the position is the
     * one it had when the event was built.
     */
    private final AcdModule.AcdRequest request;
    private final int position;

    /**
     * Queued event constructor
     *
     * @param request request
     */
    public AcdQueueEvent(@NonNull AcdModule.AcdRequest request) {
        this.request = request;
        this.position = request.getPosition();
    }

    /**
     * Get position in the queue
     *
     * @return {@code integer} position
     */
    public int getPosition() {
        return position;
    }

    /**
     * Get current queue size
     *
     * @return {@code integer} queue size
     */
    public int getQueueSize() {
        return request.getQueueSize();
    }

    /**
     * Get requested ACD information
     *
     * @return {@link AcdModule.AcdRequest} request information
     */
    public AcdModule.AcdRequest getRequest() {
        return request;
    }

    @Override
    public String toString() {
        // Prints only the request, so the output depends on the request's own toString.
        return "AcdQueueEvent{" +
                "request=" + request +
                '}';
    }
}
