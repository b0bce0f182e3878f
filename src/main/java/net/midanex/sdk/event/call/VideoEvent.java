package net.midanex.sdk.event.call;

import net.midanex.sdk.Call;

/**
 * Video status event
 */
public final class VideoEvent extends CallEvent {

    /**
     * Two independent flags, fixed at construction, as in ScreenshareEvent.
     */
    private final boolean sending;
    private final boolean receiving;

    /**
     * Video event constructor
     *
     * @param call      call
     * @param sending   sending
     * @param receiving receiving
     */
    public VideoEvent(Call call, boolean sending, boolean receiving) {
        // Order is sending, then receiving. Swapped booleans would still compile.
        super(call);
        this.sending = sending;
        this.receiving = receiving;
    }

    /**
     * Get video receiving status
     *
     * @return {@code true} if video is being received
     */
    public boolean isReceiving() {
        return receiving;
    }

    /**
     * Get video sending status
     *
     * @return {@code true} if video is being sent
     */
    public boolean isSending() {
        return sending;
    }

    @Override
    public String toString() {
        // Only the call's ID is printed.
        return "VideoEvent{" +
                "call=" + call.getId() +
                ", isSending=" + sending +
                ", isReceiving=" + receiving +
                '}';
    }
}
