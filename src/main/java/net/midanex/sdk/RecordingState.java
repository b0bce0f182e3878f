package net.midanex.sdk;

import androidx.annotation.NonNull;

import net.midanex.sdk.event.call.RecordingEvent;

/** Whether the cloud records the call, and the user's pause of that recording. */
public class RecordingState {
    private final Call call;
    private final NetworkModule.NetworkMode mode;
    private volatile boolean paused;

    RecordingState(@NonNull Call call, @NonNull NetworkModule.NetworkMode mode) {
        this.call = call;
        this.mode = mode;
    }

    /** The cloud records this call. */
    public boolean isRecordAllowed() {
        return call.id != Call.NO_ID && mode.isRecorded(call.id);
    }

    public boolean isRecording() {
        return isRecordAllowed() && !paused;
    }

    /** The recording can only be paused or resumed while the call is active. */
    public boolean isBusy() {
        return call.getStatus() != Call.CallStatus.ACTIVE;
    }

    public void pause() {
        change(true, Call.CallCommand.PAUSERECORD);
    }

    public void resume() {
        change(false, Call.CallCommand.RESUMERECORD);
    }

    private void change(boolean pause, Call.CallCommand command) {
        if (isBusy() || !isRecordAllowed() || paused == pause) return;
        paused = pause;
        call.controller.sendCommand(command, call.id);
        call.rtcc.bus.post(new RecordingEvent(call, !pause));
    }
}
