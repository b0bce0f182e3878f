package net.midanex.sdk.event.acd;

import androidx.annotation.NonNull;

import net.midanex.sdk.AcdModule;

/**
 * ACD ready for the call
 */
public final class AcdReadyEvent {

    @NonNull
    private final AcdModule.AcdRequest request;

    /**
     * Ready event constructor
     *
     * @param request request
     */
    public AcdReadyEvent(@NonNull AcdModule.AcdRequest request) {
        this.request = request;
    }

    /**
     * Get requested ACD information
     *
     * @return {@link AcdModule.AcdRequest} request information
     */
    @NonNull
    public AcdModule.AcdRequest getRequest() {
        return request;
    }

    /**
     * Agent who will handle your call
     *
     * @return {@code String} agent id
     */
    public String getAgentId() {
        // Read from the request when called. This event stores no agent ID of its own.
        return request.getAgentId();
    }

    @Override
    public String toString() {
        // Output depends entirely on the request's own toString.
        return "AcdReadyEvent{" +
                "request=" + request +
                '}';
    }
}
