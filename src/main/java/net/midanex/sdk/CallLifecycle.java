/*
 * Keeps at most one call in activeCall and dispatches engine reports to its submodules. A meeting
 * start creates the call without an engine id, then asks the engine to join. The CALL_CREATED
 * report later supplies the id. A CALL_CREATED arriving with no call present creates an incoming
 * call instead. Other reports are dropped while no call is active. Reports naming a call id are
 * also dropped when the id does not match. onCallReleased empties the slot so a new call can
 * start.
 */
package net.midanex.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.internal.protocol.Command;
import net.midanex.sdk.internal.protocol.ShareParam;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.PermissionChecker;

/**
 * The call module: creates the one active call (joined through a meeting point, or offered by the
 * cloud) and routes the engine's call, video, share, audio and pointer reports to it.
 */
public class CallLifecycle {
    private static final Logger log = Logger.get(Logger.LogCategory.CALL);

    /** The engine's call hooks. */
    interface Mode extends Call.CallController {
        /** Asks the cloud for a call into the meeting point; answered by a CALL_CREATED report. */
        void join(@NonNull String mpid);

        Mode DEFAULT = (Mode) Rtcc.NativeInterface.DEFAULT;
    }

    @NonNull
    private final Rtcc rtcc;
    @NonNull
    private final Mode mode;
    @Nullable
    volatile Call activeCall;

    CallLifecycle(@NonNull Rtcc rtcc, @NonNull Mode mode) {
        this.rtcc = rtcc;
        this.mode = mode;
    }

    /** The call in progress, or null. */
    @Nullable
    public Call current() {
        return activeCall;
    }

    void startMeeting(@NonNull MeetingPoint meetingPoint, @NonNull Call.CallParameters parameters) {
        log.debug("startMeeting(%s)", meetingPoint.getMpid());
        // Each check logs its own failure, and on failure nothing is created or sent.
        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) return;
        if (!PermissionChecker.checkMpid(log, meetingPoint)) return;
        if (activeCall != null) {
            log.warn("A call is already active: %s", activeCall);
            return;
        }
        // The call is stored before join so that the CALL_CREATED answer finds it still holding
        // Call.NO_ID.
        activeCall = new Call(rtcc, this, mode, meetingPoint.getMpid(), Call.CallType.CONFERENCE_ATTENDEE, parameters);
        mode.join(meetingPoint.getMpid());
    }

    void onCall(int cmd, int callId, int param, String string) {
        Call call = activeCall;
        if (cmd == Command.CALL_CREATED) {
            // A call still at NO_ID is the one startMeeting is waiting for, and it takes the
            // engine's id here.
            if (call != null && call.id == Call.NO_ID) {
                call.onCreated(callId, param, string);
            } else if (call == null) {
                activeCall = new Call(rtcc, this, mode, callId, string);
                activeCall.onCreated(callId, param, string);
            } else {
                log.warn("Busy with %s, refusing call %d", call, callId);
                // A second call is refused by sending STOP with the incoming id, leaving the
                // active call untouched.
                mode.sendCommand(Call.CallCommand.STOP, callId);
            }
            return;
        }
        if (call == null || call.id != callId) {
            log.warn("onCall(%s) for unknown call %d", Command.describe(cmd), callId);
            return;
        }
        // Any command other than CALL_STATUS with a matching id is taken as carrying the SIP id in
        // string.
        if (cmd == Command.CALL_STATUS) call.updateStatus(param);
        else call.setSipId(string);
    }

    void onCallReleased() {
        activeCall = null;
    }

    void onSelfVideo(int param) {
        Call call = activeCall;
        // Capture and sending are tracked separately: this report drives capture, and onVideo
        // drives sending.
        if (call != null) call.video.setCapturing(param == ShareParam.STARTED);
    }

    void onVideo(int cmd, int param) {
        Call call = activeCall;
        if (call != null) call.video.setSending(param == ShareParam.STARTED);
    }

    void onShare(int cmd, int param) {
        Call call = activeCall;
        if (call == null) return;
        // SHARE_LOCAL drives the local share flag, and any other share command drives remote
        // sharing.
        if (cmd == Command.SHARE_LOCAL) call.quality.setSharing(param == ShareParam.STARTED);
        else call.quality.setRemoteSharing(param == ShareParam.STARTED);
    }

    void onPointer(float x, float y, int style) {
        Call call = activeCall;
        if (call != null) call.quality.onPointer(x, y, style);
    }

    void onAudio(boolean active) {
        Call call = activeCall;
        if (call != null) call.media.setAvailable(active);
    }

    void onAudioFrameLength(int frameLength) {
        Call call = activeCall;
        if (call != null) call.media.frameLength = frameLength;
    }

    void onAudioFrequency(int frequency) {
        Call call = activeCall;
        if (call != null) call.media.frequency = frequency;
    }
}
