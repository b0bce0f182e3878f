/*
 * Posted by RecordingState after a pause or resume; recording is false after a pause and true
 * after a resume.
 */
package net.midanex.sdk.event.call;

import net.midanex.sdk.Call;

/** The call's recording was paused or resumed. */
public final class RecordingEvent extends CallEvent {
    private final boolean recording;

    public RecordingEvent(Call call, boolean recording) {
        super(call);
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }
}
