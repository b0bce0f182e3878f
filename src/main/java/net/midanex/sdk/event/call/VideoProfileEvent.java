package net.midanex.sdk.event.call;

import androidx.annotation.NonNull;

import net.midanex.sdk.Call;
import net.midanex.sdk.VideoModule;

/**
 * Video profile switched event
 */
public final class VideoProfileEvent extends CallEvent {

    /**
     * The resolution switched to, stored as given. The constructor does not check it for null.
     */
    @NonNull
    private final VideoModule.VideoResolution profile;

    /**
     * Video profile event constructor
     *
     * @param call    call
     * @param profile video profile
     */
    public VideoProfileEvent(Call call, @NonNull VideoModule.VideoResolution profile) {
        super(call);
        this.profile = profile;
    }

    /**
     * Get video profile
     *
     * @return {@link VideoModule.VideoResolution}
     */
    public VideoModule.VideoResolution getProfile() {
        return profile;
    }

    @Override
    public String toString() {
        // Relies on VideoResolution's toString for the profile text.
        return "VideoProfileEvent{" +
                "call=" + call.getId() +
                ", profile=" + profile +
                '}';
    }
}
