/*
 * Holds the call's microphone and output-route state. Each setter skips an unchanged value, then
 * applies the change and posts an event on the SDK bus. Mute goes through the engine's mute hook,
 * and the route through the system speakerphone flag. After teardown both setters do nothing,
 * while setAvailable and the frame-length and frequency fields can still be written.
 */
package net.midanex.sdk;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import net.midanex.sdk.event.call.AudioEvent;
import net.midanex.sdk.event.call.AudioRouteEvent;
import net.midanex.sdk.util.Logger;

/** The call's audio: microphone mute and the output route. */
public class AudioModule {
    private static final Logger log = Logger.get(Logger.LogCategory.CALL);

    public enum AudioRoute {
        EARPIECE, SPEAKER, HEADSET;

        @NonNull
        public AudioRoute next() {
            AudioRoute[] all = values();
            // Cycles in declaration order, so HEADSET wraps to EARPIECE.
            return all[(ordinal() + 1) % all.length];
        }
    }

    /** The engine's audio hooks. */
    interface Mode {
        void mute(int callId, boolean muted);

        Mode DEFAULT = (Mode) Rtcc.NativeInterface.DEFAULT;
    }

    private final Rtcc rtcc;
    private final Call call;
    private final Mode mode;
    private volatile boolean available;
    private volatile boolean muted;
    /**
     * Starts as EARPIECE. Only setRoute changes it, and it is never read back from the system.
     */
    private AudioRoute route = AudioRoute.EARPIECE;
    private boolean tornDown;
    volatile int frameLength;
    volatile int frequency;

    AudioModule(@NonNull Rtcc rtcc, @NonNull Call call, @NonNull Mode mode) {
        this.rtcc = rtcc;
        this.call = call;
        this.mode = mode;
    }

    /** True while the engine's audio runs. */
    public boolean isAvailable() {
        return available;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean value) {
        // The equality check keeps a repeated call from reaching the engine or posting a duplicate
        // event.
        if (tornDown || muted == value) return;
        muted = value;
        mode.mute(call.id, value);
        rtcc.bus.post(new AudioEvent(call, value, false));
    }

    @NonNull
    public AudioRoute getRoute() {
        return route;
    }

    public void setRoute(@NonNull AudioRoute value) {
        if (tornDown || route == value) return;
        AudioManager am = (AudioManager) rtcc.context().getSystemService(Context.AUDIO_SERVICE);
        // Only SPEAKER turns the speakerphone on, and EARPIECE and HEADSET both turn it off.
        // Without an AudioManager the route still changes and the event is still posted.
        if (am != null) am.setSpeakerphoneOn(value == AudioRoute.SPEAKER);
        route = value;
        rtcc.bus.post(new AudioRouteEvent(call, value));
    }

    void setAvailable(boolean value) {
        log.debug("audio available=%b", value);
        available = value;
    }

    void teardown() {
        tornDown = true;
        available = false;
    }
}
