package net.midanex.sdk.event.call;

import net.midanex.sdk.Call;

/**
 * Audio mute event
 */
public final class AudioEvent extends CallEvent {

    /**
     * Both flags are fixed when the event is built, so they describe the state at that moment
     * only.
     */
    private final boolean recorderMuted;
    private final boolean playerMuted;

    /**
     * Audio event constructor
     *
     * @param call          call
     * @param recorderMuted recorder muted
     * @param playerMuted   player muted
     */
    public AudioEvent(Call call, boolean recorderMuted, boolean playerMuted) {
        // Java requires super(call) to run before the fields are set.
        super(call);
        this.recorderMuted = recorderMuted;
        this.playerMuted = playerMuted;
    }

    /**
     * Get player muted status
     *
     * @return player status
     */
    public boolean isPlayerMuted() {
        return playerMuted;
    }

    /**
     * Get recorder muted status
     *
     * @return recorder status
     */
    public boolean isRecorderMuted() {
        return recorderMuted;
    }

    @Override
    public String toString() {
        // Logs just the call ID rather than the whole call object.
        return "AudioEvent{" +
                "call=" + call.getId() +
                ", isRecorderMuted=" + recorderMuted +
                ", isPlayerMuted=" + playerMuted +
                '}';
    }
}
