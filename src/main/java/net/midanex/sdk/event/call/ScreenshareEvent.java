package net.midanex.sdk.event.call;

import net.midanex.sdk.Call;

/**
 * Screenshare status event
 */
public final class ScreenshareEvent extends CallEvent {

    /**
     * Sending and receiving are independent flags, so both, either or neither may be true.
     */
    private final boolean sending;
    private final boolean receiving;

    /**
     * Screenshare event constructor
     *
     * @param call      call
     * @param sending   sending
     * @param receiving receiving
     */
    public ScreenshareEvent(Call call, boolean sending, boolean receiving) {
        // Arguments are sending, then receiving. Both are booleans, so swapping them at a call
        // site still compiles.
        super(call);
        this.sending = sending;
        this.receiving = receiving;
    }

    /**
     * Get screenshare receiving status
     *
     * @return {@code true} if screenshare is being received
     */
    public boolean isReceiving() {
        return receiving;
    }

    /**
     * Get screenshare sending status
     *
     * @return {@code true} if screenshare is being sent
     */
    public boolean isSending() {
        return sending;
    }

    @Override
    public String toString() {
        // Only the call's ID is printed, not the call.
        return "ScreenshareEvent{" +
                "call=" + call.getId() +
                ", isSending=" + sending +
                ", isReceiving=" + receiving +
                '}';
    }
}
