package net.midanex.sdk.event.call;

import net.midanex.sdk.AudioModule;
import net.midanex.sdk.Call;

/**
 * Audio route change event
 */
public final class AudioRouteEvent extends CallEvent {

    /**
     * The route as passed in when the event was built. It is not read again from the call.
     */
    private final AudioModule.AudioRoute route;

    /**
     * Audio route event constructor
     *
     * @param call  call
     * @param route audio route
     */
    public AudioRouteEvent(Call call, AudioModule.AudioRoute route) {
        super(call);
        this.route = route;
    }

    /**
     * Get audio route for a call
     *
     * @return route
     */
    public AudioModule.AudioRoute getRoute() {
        return route;
    }

    @Override
    public String toString() {
        // Only the call's ID is printed, not the call.
        return "AudioRouteEvent{" +
                "call=" + call.getId() +
                ", route=" + route +
                '}';
    }
}
