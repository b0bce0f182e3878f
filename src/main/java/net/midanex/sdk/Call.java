/*
 * Models one call session. The constructors build the per-call modules and post the initial
 * CREATING status. The public methods accept, deny and hangup check the Rtcc status and call
 * status, then send commands through the CallController. The package-level callbacks onCreated,
 * updateStatus and setSipId move the call through CREATING, RINGING, PROCEEDING, ACTIVE and ENDED.
 * A hangup requested before the server assigns an id is remembered in hangupRequested and carried
 * out in onCreated. Reaching ACTIVE records the active start time and registers a connectivity
 * receiver, while reaching ENDED freezes the end time and traffic, logs a summary and releases
 * every module.
 */
package net.midanex.sdk;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.text.format.DateUtils;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import net.midanex.sdk.event.call.CallSipEvent;
import net.midanex.sdk.event.call.StatusEvent;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.ErrorFactory;
import net.midanex.sdk.util.PermissionChecker;
import net.midanex.sdk.util.Statuses;
import net.midanex.sdk.internal.system.NetworkProbe;

@SuppressWarnings("unused")
public class Call {

    /**
     * updateStatus maps server status codes onto these values, and a StatusEvent is posted
     * whenever the value changes.
     */
    public enum CallStatus {
        /** Creating call, waiting for server callback */
        CREATING,

        /** Waiting for accept */
        RINGING,

        /** Call is being connected to remote side */
        PROCEEDING,

        /** Call is active */
        ACTIVE,

        /** Call ended */
        ENDED
    }

    /**
     * Set by updateStatus when an ACTIVE code arrives: one code gives WEBRTC and the other DRIVER.
     * Until then it stays UNKNOWN.
     */
    public enum RemoteType {
        UNKNOWN, WEBRTC, DRIVER
    }

    /**
     * Chosen in updateStatus from the ending status code. The choice between LOCAL and UNEXPECTED
     * depends on whether hangupRequested was set.
     */
    public enum EndReason {
        /** Call ended because of local hangup */
        LOCAL,
        /** Call ended because of remote hangup/deny */
        REMOTE,
        /** Call ended due to dead party */
        DEAD_PARTY,
        /** Call ended unexpectedly */
        UNEXPECTED
    }

    /**
     * Inbound calls get CALL_INBOUND from their constructor. onCreated may turn
     * CONFERENCE_ATTENDEE into CALL_OUTBOUND, and isConference() treats both conference values
     * alike.
     */
    public enum CallType {
        UNKNOWN, CALL_OUTBOUND, CALL_INBOUND, CONFERENCE_HOST, CONFERENCE_ATTENDEE
    }

    /**
     * Sentinel id kept until the server id is known. hangup() checks it to decide whether STOP can
     * be sent yet or must wait for onCreated.
     */
    public final static int NO_ID = -1;

    final Logger log = Logger.get(Logger.LogCategory.CALL);

    @NonNull final Rtcc rtcc;
    @NonNull final CallLifecycle lifecycle;
    @NonNull final CallController controller;

    /** Com key */
    @NonNull String key;
    /**
     * Outbound calls keep NO_ID until onCreated, while inbound calls receive their id in the
     * constructor.
     */
    int id = NO_ID;
    /**
     * Changed in updateStatus, which posts a StatusEvent only when the mapped value differs from
     * this one.
     */
    @NonNull CallStatus status = CallStatus.CREATING;
    @NonNull CallType type = CallType.UNKNOWN;
    @NonNull CallParameters parameters = new CallParameters();

    /**
     * Snapshot of the app uid's cumulative rx/tx byte counters, taken when the Call object is
     * built. Every later Traffic for this call is measured as a delta from it.
     */
    @NonNull private Traffic startTraffic = new Traffic();
    /**
     * Field initializers run before any constructor body, so this is the creation instant that
     * getDuration() measures from.
     */
    private final long createdRealtime = SystemClock.elapsedRealtime();
    /**
     * Zero means the call never reached ACTIVE, and getActiveDuration() returns 0 in that case.
     */
    private long activeStartTime = 0;

    /**
     * Zero while the call is running. It is set when ENDED is reached, which freezes both duration
     * getters.
     */
    private long endTime = 0;
    @Nullable private EndReason endReason;
    /**
     * Null until ENDED. It then holds the final traffic delta, so getTraffic() stops growing.
     */
    @Nullable private Traffic endTraffic;
    @Nullable private Participant participant;
    /**
     * Set by hangup() or deny(). onCreated reads it to send a deferred STOP, and updateStatus
     * reads it to tell a local hangup from an unexpected end.
     */
    private boolean hangupRequested;

    @NonNull private RemoteType remoteType = RemoteType.UNKNOWN;
    @NonNull final ScreenshareTypes.VideoFrameSink videoSink;
    @NonNull final ScreenshareTypes.FrameSink shareSink;
    @NonNull final CallEvents events;
    @NonNull final VideoModule video;
    @NonNull final QualityModule quality;
    @NonNull final AudioModule media;
    @NonNull final NetworkModule network;

    /** SIP ID of remote party */
    @Nullable String sipId;
    /**
     * Registered when the call first becomes ACTIVE and unregistered in release(); it is null
     * otherwise.
     */
    private BroadcastReceiver connectivityReceiver;
    /*package*/ @VisibleForTesting Call(@NonNull Rtcc rtcc,
        @NonNull CallLifecycle lifecycle, @NonNull AudioModule media,
        @NonNull VideoModule video, @NonNull QualityModule quality,
        @NonNull NetworkModule network,
        @NonNull ScreenshareTypes.VideoFrameSink videoSink,
        @NonNull ScreenshareTypes.FrameSink shareSink,
        @NonNull CallEvents events,
        @NonNull CallController controller) {

        // Every collaborator is injected so tests can pass their own. Unlike the other
        // constructors, this one posts no StatusEvent and sets neither key nor id.
        this.rtcc = rtcc;
        this.lifecycle = lifecycle;
        this.media = media;
        this.video = video;
        this.quality = quality;
        this.network = network;
        this.videoSink = videoSink;
        this.shareSink = shareSink;
        this.events = events;
        this.controller = controller;
    }

    /**
     * Create an outbound call
     * @param targetId target of new call
     * @param parameters parameters (@nullable)
     */
    /*package*/ Call(@NonNull Rtcc rtcc,
        @NonNull CallLifecycle lifecycle, @NonNull CallController controller,
        @NonNull String targetId,
        @NonNull CallType type, @Nullable CallParameters parameters) {
        // Outbound or conference call, whose id stays NO_ID until onCreated. The parameters are
        // copied into a new Bundle, so later changes to the caller's object do not reach this
        // call. A null argument yields all defaults.
        this.rtcc = rtcc;
        this.lifecycle = lifecycle;
        this.controller = controller;
        this.key = targetId;
        this.parameters = new CallParameters(parameters);
        this.type = type;

        // The sinks and the events object are created before the modules because VideoModule and
        // QualityModule both take events.
        videoSink = new ScreenshareTypes.VideoFrameSink(rtcc, this);
        shareSink = new ScreenshareTypes.FrameSink(rtcc, this);
        events = new CallEvents(this);
        video = new VideoModule(rtcc, this, events);

        quality = new QualityModule(rtcc, this, QualityModule
            .QualityMode.DEFAULT, events);

        media = new AudioModule(rtcc, this, AudioModule
            .Mode.DEFAULT);

        network = new NetworkModule(rtcc, this, NetworkModule.NetworkMode.DEFAULT);
        // Announces the initial CREATING status, so listeners can see this call before onCreated
        // assigns an id.
        rtcc.bus.post(new StatusEvent(this, status));
    }

    /**
     * Create an inbound call
     * @param id ID of the call
     * @param key key of the inviting user
     */
    /*package*/ Call(@NonNull Rtcc rtcc, @NonNull CallLifecycle lifecycle, @NonNull CallController controller,
        int id, @NonNull String key) {

        // Inbound call: the server id and the inviting key are known up front, so type is fixed to
        // CALL_INBOUND. Parameters stay at defaults until the call is accepted.
        this.rtcc = rtcc;
        this.lifecycle = lifecycle;
        this.controller = controller;
        this.key = key;
        this.id = id;
        this.type = CallType.CALL_INBOUND;

        videoSink = new ScreenshareTypes.VideoFrameSink(rtcc, this);
        shareSink = new ScreenshareTypes.FrameSink(rtcc, this);
        events = new CallEvents(this);
        video = new VideoModule(rtcc, this, events);

        quality = new QualityModule(rtcc, this, QualityModule
            .QualityMode.DEFAULT, events);

        media = new AudioModule(rtcc, this, AudioModule
            .Mode.DEFAULT);

        network = new NetworkModule(rtcc, this, NetworkModule.NetworkMode.DEFAULT);
        rtcc.bus.post(new StatusEvent(this, status));
    }

    /**
     * Accept this call
     */
    public void accept() {
        if (log.isDebugEnabled()) log.debug("accept()");
        // Passes a fresh CallParameters, so every setting falls back to its default, with video
        // and audio both enabled.
        startAccept(new CallParameters());
    }

    /**
     * Accept this call with the given parameters
     * @param parameters call parameters
     */
    public void acceptWith(CallParameters parameters) {
        if (log.isDebugEnabled()) log.debug("accept(parameters=%s)", parameters);
        if (parameters == null) {
            // accept() accepts with default parameters; this variant requires explicit ones.
            throw ErrorFactory.illegalArgument("[parameters] must not be null");
        }

        startAccept(parameters);
    }

    /**
     * Returns controller for audio related operations
     * @return controller for audio related operations
     */
    @NonNull
    public AudioModule getMedia() {
        return media;
    }

    @NonNull
    public NetworkModule getNetwork() {
        return network;
    }

    /**
     * Deny this call
     */
    public void deny() {
        log.debug("deny()");

        // Denying is allowed while connected or after network loss, but only for a call that is
        // still RINGING. If either check fails, the method returns without sending anything.
        if (!PermissionChecker.checkRtccStatus(log, rtcc, Rtcc.Status.CONNECTED, Rtcc.Status.NETWORK_LOST))
            return;

        if (!PermissionChecker.checkCallStatus(log, this, CallStatus.RINGING))
            return;

        // The flag is set before STOP so that the resulting end status is reported as LOCAL rather
        // than UNEXPECTED.
        this.hangupRequested = true;
        controller.sendCommand(CallCommand.STOP, id);
    }

    /**
     * Returns duration in ms
     * @return duration
     */
    public long getDuration() {
        // Measures from object creation, not from ACTIVE. While running it uses the current
        // elapsedRealtime; after the end it uses endTime. Example: created at 1000 ms and ended at
        // 10000 ms gives 9000.
        long result = this.endTime == 0? SystemClock.elapsedRealtime() : this.endTime;
        return result - this.createdRealtime;
    }

    /*package*/ void release() {
        // Tears down the per-call resources and is reached from updateStatus on ENDED. The
        // participant and the receiver are nulled, so a repeated release skips them.
        if (participant != null) {
            participant.teardown();
            participant = null;
        }

        if(connectivityReceiver != null){
            // Unregisters the receiver added on entering ACTIVE, so connectivity broadcasts stop
            // reaching this ended call.
            rtcc.context().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }

        network.teardown();
        video.teardown();
        quality.teardown();
        media.teardown();
        videoSink.teardown();
        shareSink.teardown();
        events.teardown();
        // The lifecycle is notified last, after every module and sink has been torn down.
        lifecycle.onCallReleased();
    }

    /**
     * Returns reason if this call has ended
     * @return reason if this call has ended
     */
    @Nullable
    public EndReason getEndReason() {
        return endReason;
    }

    /**
     * Hangup this call
     */
    public void hangup() {
        log.debug("hangup()");

        // Every status except ENDED is accepted, including CREATING, so a call can be cancelled
        // before the server has assigned an id.
        if (!PermissionChecker.checkRtccStatus(log, rtcc, Rtcc.Status.CONNECTED, Rtcc.Status.NETWORK_LOST))
            return;

        if (!PermissionChecker.checkCallStatus(log, this, CallStatus.CREATING,
            CallStatus.PROCEEDING, CallStatus.RINGING, CallStatus.ACTIVE))
            return;

        hangupRequested = true;
        // Without an id there is no call to address. The request is deferred rather than dropped,
        // because the flag above is already set.
        if (id == NO_ID) {
            log.debug("Call not yet created, requesting hangup on next status");
            return;
        }

        controller.sendCommand(CallCommand.STOP, id);
    }

    /**
     * Returns ID of this call, or {@link #NO_ID} before the call is created.
     * @return ID of this call
     */
    public int getId() {
        return id;
    }

    /**
     * Returns true if this is a conference participant or conference host
     * @return true if this is a conference participant or conference host
     */
    public boolean isConference() {
        return type == CallType.CONFERENCE_HOST || type == CallType.CONFERENCE_ATTENDEE;
    }

    /**
     * Returns communication key of remote party
     * @return key of remote party
     */
    @Nullable
    public String getKey() {
        return key;
    }

    /**
     * Returns parameters for this call
     * @return parameters for this call
     */
    @NonNull
    public CallParameters getParameters() {
        return parameters;
    }

    /**
     * Returns remote participant or null if not applicable
     * @return remote participant or null if not applicable
     */
    @Nullable
    public Participant getParticipant() {
        return participant;
    }

    /**
     * Quality indicator
     */
    @Keep
    public static class QualityIndicator {
        /**
         * The 0 to 10 range is only annotated; create() passes its values through unchanged.
         */
        @IntRange(from = 0, to = 10)
        public final int local;

        @IntRange(from = 0, to = 10)
        public final int remote;

        private QualityIndicator(int local, int remote) {
            this.local = local;
            this.remote = remote;
        }

        public static QualityIndicator create(int local, int remote) {
            return new QualityIndicator(local, remote);
        }
    }

    /**
     * Gets quality indicator
     * @return {@link QualityIndicator}
     */
    @Nullable
    public QualityIndicator getQualityIndicator() {
        // Returns null outside ACTIVE. In ACTIVE it returns the controller's value, which may
        // itself be null.
        if (!PermissionChecker.checkCallStatus(log, this, CallStatus.ACTIVE))
            return null;

        return controller.getQualityIndicator();
    }

    /**
     * Returns type of remote device, known once the call is active.
     * @return remote type
     */
    @NonNull
    public RemoteType getRemoteType() {
        return remoteType;
    }

    /**
     * Returns current instance of {@link Rtcc}
     * @return current instance of {@link Rtcc}
     */
    @NonNull
    public Rtcc getRtcc() {
        return rtcc;
    }

    /**
     * Returns controller quality features
     * {@link QualityModule}
     * @return controller for quality
     */
    @NonNull
    public QualityModule getQuality() {
        return quality;
    }

    /**
     * Returns SIP id
     * @return SIP id
     */
    @Nullable
    public String getSipId() {
        return sipId;
    }

    /**
     * Stats
     */
    @Keep
    public static class Stats {
        /**
         * Wall-clock milliseconds set by getStats(); the controller fills all other fields.
         */
        public long timestamp;

        public float videoRateOut;
        public float videoRateIn;
        public float videoGrabRate;
        public int cpu;

        public long videoPacketLossIn;
        public long audioPacketLossIn;
        public long audioPacketMissed;

        public int videoWidthIn;
        public int videoHeightIn;
        public int videoWidthOut;
        public int videoHeightOut;
        public int videoJitterIn;

        public long videoIpThroughputIn;
        public long videoIpThroughputOut;
    }

    /**
     * Gets stats for the current call.
     * @return {@link Stats}
     */
    @NonNull
    public Stats getStats() {
        // A new Stats object is built on each call, so callers can keep earlier samples. Its
        // timestamp uses wall-clock time, while the durations in this class use elapsedRealtime.
        Stats stats = new Stats();
        stats.timestamp = System.currentTimeMillis();
        controller.fillStats(stats);
        return stats;
    }

    @Override
    public String toString() {
        // This is the summary logged on ENDED. For a live call, getTraffic() reads the system
        // counters again. Durations are converted to whole seconds first: 95000 ms becomes 95 s,
        // shown as 01:35.
        return "Call{" +
            "id=" + id +
            ", key='" + key + '\'' +
            ", status=" + status +
            ", type=" + type +
            ", sipId='" + sipId + '\'' +
            ", remoteType=" + remoteType +
            ", endReason=" + endReason +
            ", traffic=" + getTraffic() +
            ", duration=" + DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(getDuration())) +
            ", activeDuration=" + DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(getActiveDuration())) +
            '}';
    }

    /**
     * Returns current call status
     * @return current call status
     */
    @NonNull
    public CallStatus getStatus() {
        return status;
    }

    /**
     * Gets traffic badge
     * @return {@link Traffic}
     */
    public Traffic getTraffic() {
        // While the call is running, this returns a fresh delta from startTraffic; after ENDED it
        // returns the frozen endTraffic. Example: 5 MB received at creation and 7 MB received now
        // gives rx of 2 MB.
        return endTraffic == null ? new Traffic(startTraffic) : endTraffic;
    }

    @NonNull
    public CallType getType() {
        return type;
    }

    @NonNull
    public VideoModule getVideo() {
        return video;
    }

    private void startCall() {

        // START or STARTNOVIDEO is chosen from the parameters held at this moment, so startAccept
        // must store the accepted parameters before calling here.
        if(this.parameters.isVideoEnabled())
            controller.sendCommand(CallCommand.START, id);
        else
            controller.sendCommand(CallCommand.STARTNOVIDEO, id);
    }

    private void startAccept(CallParameters parameters) {
        // Unlike deny and hangup, accepting requires CONNECTED; NETWORK_LOST is rejected. The call
        // must also still be RINGING.
        if (!PermissionChecker.checkRtccStatus(log, rtcc, Rtcc.Status.CONNECTED))
            return;

        if (!PermissionChecker.checkCallStatus(log, this, CallStatus.RINGING))
            return;

        // Replaces any earlier parameters with a copy, so startCall reads the accepted settings.
        this.parameters = new CallParameters(parameters);
        startCall();
    }

    private void registerConnectivityReceiver() {
        // Registers on the Rtcc context for CONNECTIVITY_ACTION broadcasts; release() removes the
        // registration.
        this.connectivityReceiver = new CallReceiver(this);
        rtcc.context().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void updateNetworkInfo() {
        // Reads the current network type and carrier and forwards both to the controller. It is
        // called on entering ACTIVE.
        String netType = NetworkProbe.getNetworkInfo(rtcc.context()).type;
        String substitutionPolicy = NetworkProbe.getCarrier(rtcc.context());
        log.info("updateNetworkInfo(type:%s, carrier:%s)", netType, substitutionPolicy);

        controller.updateNetwork(netType, substitutionPolicy);
    }

    /*package*/ void onCreated(int id, int subNum, String key) {
        // Acts only while the call is CREATING; in any other status it returns without changes.
        if (!PermissionChecker.checkCallStatus(log, this, CallStatus.CREATING))
            return;

        // The server's id and key overwrite the constructor values. For outbound calls, key held
        // the target id until this point.
        this.id = id;
        this.key = key;
        // A conference attendee whose subNum is 65535 is treated as a plain outbound call from
        // here on, which also gives it a remote Participant below.
        if(this.type == CallType.CONFERENCE_ATTENDEE && subNum == 65535) {
            this.type = CallType.CALL_OUTBOUND;
        }

        if (!isConference()) {
            // Conference calls get no single remote participant, so getParticipant() stays null
            // for them.
            participant = Participant.createRemote(rtcc, this, key);
        }

        // hangup() called while id was still NO_ID only set the flag. STOP is sent here now that
        // an id exists, and the call is not started.
        if (hangupRequested) {
            log.debug("Call created, but hangup was requested before");
            controller.sendCommand(CallCommand.STOP, id);
            return;
        }

        // Inbound calls are not started here; they start only through accept() or acceptWith().
        if (this.type == CallType.CALL_OUTBOUND
            || this.type == CallType.CONFERENCE_ATTENDEE
            || this.type == CallType.CONFERENCE_HOST ) {
            startCall();
        }
    }

    /**
     * Returns duration in ms for active status
     * @return duration for active status
     */
    public long getActiveDuration() {
        // Returns zero until ACTIVE is reached. Example: active at 4000 ms and ended at 10000 ms
        // gives 6000, while the call is still running, the current time is used.
        if (activeStartTime == 0)
            return 0;

        long result = endTime == 0? SystemClock.elapsedRealtime() : endTime;
        return result - activeStartTime;
    }

    /*package*/ void setSipId(String sipId) {
        // Stores the SIP id and posts a CallSipEvent each time, even when the value has not
        // changed.
        this.sipId = sipId;
        rtcc.bus.post(new CallSipEvent(this, sipId));
    }

    /*package*/ void updateStatus(int status) {
        // Maps a literal server status code to a CallStatus and applies that status's side
        // effects. After the switch, a StatusEvent is posted only if the mapped status differs
        // from the current one.
        if (log.isDebugEnabled()) log.debug("updateStatus(status=%s)", Statuses.StatusNames.nameOf(status));

        CallStatus newStatus = null;

        switch (status) {
            case 28960:
                newStatus = CallStatus.RINGING;
                break;

            case 29008:
                newStatus = CallStatus.PROCEEDING;
                break;

            // This case has no break and falls through to the next one. Both codes lead to ACTIVE
            // and differ only in remoteType, which is set here to WEBRTC or below to DRIVER.
            case 28977:
                remoteType = RemoteType.WEBRTC;
            case 28978:
                if (status == 28978)
                    remoteType = RemoteType.DRIVER;

                newStatus = CallStatus.ACTIVE;
                // A repeated ACTIVE report keeps the first activeStartTime and does not register a
                // second receiver.
                if (this.status == CallStatus.ACTIVE)
                    break;
                activeStartTime = SystemClock.elapsedRealtime();

                // Pushes the current network type and carrier once, on the first entry into
                // ACTIVE.
                updateNetworkInfo();

                registerConnectivityReceiver();
                break;

            case 28992:
            case 28993:
            case 28994:
                newStatus = CallStatus.ENDED;

                // Three codes end the call, and each gives its own reason; for one of them the
                // reason depends on hangupRequested.
                switch (status) {
                    case 28992:
                        endReason = EndReason.REMOTE;
                        break;
                    case 28994:
                        endReason = EndReason.DEAD_PARTY;
                        break;
                    case 28993:
                        // The same status is reported as LOCAL only if hangup() or deny() set
                        // hangupRequested first. Otherwise it is UNEXPECTED.
                        endReason = hangupRequested ? EndReason.LOCAL : EndReason.UNEXPECTED;
                        break;
                    default:
                        endReason = EndReason.UNEXPECTED;
                }

                // endTime and endTraffic are fixed before toString() is logged, so the summary
                // shows the final duration and traffic.
                endTime = SystemClock.elapsedRealtime();
                endTraffic = new Traffic(startTraffic);

                log.notice(toString());

                // Releases every module before the ENDED StatusEvent below is posted, so listeners
                // get that event after teardown.
                release();
                break;

            case 28976:
                // Returns without changing status or posting an event, so the call waits for one
                // of the ACTIVE codes.
                log.debug("Waiting for secondary ACTIVE callback");
                return;

            default:
                // An unknown code leaves newStatus null, so the status stays as it was and no
                // event is posted.
                log.info("updateStatus(status=%s) Unknown status",
                    status);
        }

        if (newStatus != null && newStatus != this.status) {
            this.status = newStatus;
            rtcc.bus.post(new StatusEvent(this, newStatus));
        }
    }

    /**
     * Traffic badge
     */
    public static class Traffic {

        /**
         * Gets traffic badge.
         */
        public Traffic() {
            // Captures the app uid's cumulative rx and tx byte counts since boot, as reported by
            // TrafficStats. Each Call keeps one of these as its baseline.
            long uid = Process.myUid();

            rxBytes = TrafficStats.getUidRxBytes((int) uid);
            txBytes = TrafficStats.getUidTxBytes((int) uid);
        }

        public static String formatBytes(long size) {
            // Zero or negative sizes print as "0". Otherwise the unit index is floor(log base 1024
            // of size). For example, 1536 gives index 1 and 1536/1024 = 1.5, printed as "1.5 KB",
            // while 1023 gives index 0 and prints "1,023 B".
            if (size <= 0) return "0";
            final String[] units = new String[] { "B", "KB", "MB", "GB", "TB", "PB", "EB" };
            int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
            return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }

        @Override
        public String toString() {
            return "Traffic{" +
                "rx=" + formatBytes(rxBytes) +
                ", tx=" + formatBytes(txBytes) +
                '}';
        }

        /**
         * Gets traffic badge for a call.
         * @param badge call traffic badge
         */
        public Traffic(@NonNull Traffic badge) {
            long uid = Process.myUid();

            // Counts the bytes since the baseline badge by subtracting its counters from the
            // current ones.
            rxBytes = TrafficStats.getUidRxBytes((int) uid) - badge.rxBytes;
            txBytes = TrafficStats.getUidTxBytes((int) uid) - badge.txBytes;
        }

        public final long rxBytes;
        public final long txBytes;
    }

    /**
     * Controller for commands related to call events
     */
    interface CallController {
        /**
         * Call uses sendCommand for START, STARTNOVIDEO and STOP, fillStats in getStats,
         * updateNetwork on entering ACTIVE, and getQualityIndicator while ACTIVE.
         */
        @NonNull ExecutorService getExecutor();
        void sendCommand(@NonNull CallCommand command, int id);
        void fillStats(@NonNull Stats stats);
        void updateNetwork(@NonNull String netType, String substitutionPolicy);

        @Nullable QualityIndicator getQualityIndicator();


        final static CallController NOOP = new NullCallController();
    }

    /**
     * Parameters for a call
     */
    public static class CallParameters {
        /**
         * Bundle keys, one per setting. A getter falls back to its DEFAULT_ constant when its key
         * is absent.
         */
        private static String uidTypeKey = "uid.type",
            videoEnabledKey  = "video",
            audioEnabledKey = "audio",
            videoProfileKey = "video.profile",
            framerateKey = "video.framerate",
            cameraSourceKey = "camera.source",
            flashKey = "camera.flash",
            autofocusKey = "camera.autofocus",
            stabilizationKey = "camera.stabilization",
            effectKey = "camera.effect",
            zoomKey = "camera.zoom",
            shareProfileKey = "share.profile";

        public static final int MODE_DEFAULT = 0, MODE_ALT = 1, DEFAULT_UID = 0;
        public final static boolean DEFAULT_AUDIO = true;
        public final static boolean DEFAULT_VIDEO = true;
        public final static int DEFAULT_FRAMERATE = 30;
        public final static boolean DEFAULT_FLASH = false;
        public final static boolean DEFAULT_AUTOFOCUS = true;
        public final static boolean DEFAULT_STABILIZATION = true;
        public final static String DEFAULT_EFFECT = "none";
        public final static float DEFAULT_ZOOM = 0.0f;

        /** Default to VGA */
        public final static VideoModule.VideoResolution DEFAULT_VIDEO_PROFILE =
            VideoModule.VideoResolution.VGA;

        /** Default to back camera, if available */
        @NonNull
        public final static VideoModule.CameraSource DEFAULT_CAMERA_SOURCE;

        static {
            VideoModule.CameraSource back = VideoModule.CameraSource.BACK;
            DEFAULT_CAMERA_SOURCE = back == null ? VideoModule.CameraSource.getDefault() : back;
        }

        /** Default to HD 1080 */
        @Nullable
        public final static QualityModule.VideoQuality DEFAULT_SHARE_PROFILE =
            QualityModule.VideoQuality.HD_1080;

        public CallParameters() {
        }

        /**
         * Copies another instance's entries into this instance's own Bundle, and a null argument
         * gives an all-default instance. Call uses this so a caller's object stays separate from
         * the call's copy.
         */
        public CallParameters(@Nullable CallParameters from) {
            if (from != null) {
                this.values.putAll(from.values);
            }
        }

        /** Extra values, created on first access */
        @NonNull
        public Bundle getExtras() {
            // The extras Bundle is stored in values on first access, so edits to the returned
            // Bundle persist and are copied along with the other entries.
            Bundle result = values.getBundle("extras");
            if (result == null) {
                result = new Bundle();
                values.putBundle("extras", result);
            }

            return result;
        }

        private final Bundle values = new Bundle();

        public int getUidType() {
            return values.getInt(uidTypeKey, DEFAULT_UID);
        }

        public boolean isVideoEnabled() {
            return values.getBoolean(videoEnabledKey, DEFAULT_VIDEO);
        }

        public @Nullable QualityModule.VideoQuality getShareProfile() {
            // A stored null, as set by setShareProfile(null), reads back as HD_1080, so passing
            // null resets the value to the default.
            QualityModule.VideoQuality profile = (QualityModule.VideoQuality)values.get(shareProfileKey);
            return profile == null ? DEFAULT_SHARE_PROFILE : profile;
        }

        public @Nullable VideoModule.VideoResolution getVideoProfile() {
            // Uses the same null-to-default rule: VGA is returned when the entry is absent or
            // null.
            VideoModule.VideoResolution profile = (VideoModule.VideoResolution)values.get(videoProfileKey);
            return profile == null ? DEFAULT_VIDEO_PROFILE : profile;
        }

        public boolean isAudioEnabled() {
            return values.getBoolean(audioEnabledKey, DEFAULT_AUDIO);
        }

        public int getFramerate() {
            return values.getInt(framerateKey, DEFAULT_FRAMERATE);
        }

        public CallParameters setUidType(int uidType) {
            values.putInt(uidTypeKey, uidType);
            return this;
        }

        public CallParameters setVideoEnabled(boolean videoEnabled) {
            values.putBoolean(videoEnabledKey, videoEnabled);
            return this;
        }

        public CallParameters setShareProfile(@Nullable QualityModule.VideoQuality shareProfile) {
            values.putSerializable(shareProfileKey, shareProfile);
            return this;
        }

        public CallParameters setVideoProfile(@Nullable VideoModule.VideoResolution videoProfile) {
            values.putSerializable(videoProfileKey, videoProfile);
            return this;
        }

        public CallParameters setAudioEnabled(boolean audioEnabled) {
            values.putBoolean(audioEnabledKey, audioEnabled);
            return this;
        }

        public CallParameters setFramerate(int framerate) {
            values.putInt(framerateKey, framerate);
            return this;
        }

        public @NonNull VideoModule.CameraSource getCameraSource() {
            // An absent or null camera source also reads back as DEFAULT_CAMERA_SOURCE.
            VideoModule.CameraSource cameraSource =
                values.getParcelable(cameraSourceKey);
            return cameraSource == null ? DEFAULT_CAMERA_SOURCE : cameraSource;
        }

        public @NonNull CallParameters setCameraSource(@Nullable VideoModule.CameraSource cameraSource) {
            values.putParcelable(cameraSourceKey, cameraSource);
            return this;
        }

        public boolean isFlash() {
            return values.getBoolean(flashKey, DEFAULT_FLASH);
        }

        public boolean isAutofocus() {
            return values.getBoolean(autofocusKey, DEFAULT_AUTOFOCUS);
        }

        public boolean isStabilization() {
            return values.getBoolean(stabilizationKey, DEFAULT_STABILIZATION);
        }

        public String getEffect() {
            // Bundle.getString returns the default "none" both when the key is absent and when
            // setEffect(null) stored null.
            return values.getString(effectKey, DEFAULT_EFFECT);
        }

        public float getZoom() {
            return values.getFloat(zoomKey, DEFAULT_ZOOM);
        }

        public CallParameters setFlash(boolean flash) {
            values.putBoolean(flashKey, flash);
            return this;
        }

        public CallParameters setAutofocus(boolean autofocus) {
            values.putBoolean(autofocusKey, autofocus);
            return this;
        }

        public CallParameters setStabilization(boolean stabilization) {
            values.putBoolean(stabilizationKey, stabilization);
            return this;
        }

        public CallParameters setEffect(String effect) {
            values.putString(effectKey, effect);
            return this;
        }

        public CallParameters setZoom(float zoom) {
            values.putFloat(zoomKey, zoom);
            return this;
        }

        @Override
        public String toString() {
            // Prints the backing Bundle; acceptWith's debug log uses this.
            return values.toString();
        }
    }

    @Keep
    public static class StatsHistory {
        /**
         * Entries of both kinds are kept in one list in arrival order; 100 is only the initial
         * capacity, not a limit.
         */
        final List<StatsEntry> entries = new ArrayList<>(100);

        public abstract static class StatsEntry {
            public final int timestamp;

            StatsEntry(int timestamp) {
                this.timestamp = timestamp;
            }
        }

        public static class FpsEntry extends StatsEntry {
            public final int inputFps, outputFps, droppedFps;

            public FpsEntry(int timestamp, int inputFps, int outputFps, int droppedFps) {
                super(timestamp);
                this.inputFps = inputFps;
                this.outputFps = outputFps;
                this.droppedFps = droppedFps;
            }
        }

        public static class NqiEntry extends StatsEntry {
            public final int localNqi, remoteNqi, audioNqi, videoNqi;

            public NqiEntry(int timestamp, int localNqi, int remoteNqi, int audioNqi, int videoNqi) {
                super(timestamp);
                this.localNqi = localNqi;
                this.remoteNqi = remoteNqi;
                this.audioNqi = audioNqi;
                this.videoNqi = videoNqi;
            }
        }

        @Keep
        public StatsHistory() {
        }

        public void add(StatsEntry entry) {
            this.entries.add(entry);
        }

        @Keep
        void addFps(int timestamp, int inputFps, int outputFps, int dropFps) {
            // Wraps the raw values in a typed entry and appends it through add(); addNqi below
            // does the same for NQI values.
            this.add(new FpsEntry(timestamp, inputFps, outputFps, dropFps));
        }

        @Keep
        void addNqi(int timestamp, int localNqi, int remoteNqi, int audioNqi, int videoNqi) {
            this.add(new NqiEntry(timestamp, localNqi, remoteNqi, audioNqi, videoNqi));
        }

        public @NonNull List<StatsEntry> entries() {
            // Returns the live list rather than a copy, so later adds are visible to anyone
            // holding it.
            return this.entries;
        }
    }

    /**
     * Commands sent through the {@link CallController}
     */
    enum CallCommand {
        /**
         * Each constant carries an int code. This class itself sends only START, STARTNOVIDEO and
         * STOP.
         */
        START (0x4100),
        STARTNOVIDEO (0x41f0),

        STOP (0x4200),

        STARTVIDEO(0x4300),
        STOPVIDEO(0x4400),

        JOIN (0x4500),
        SWITCH (0x4600),

        PROFILESD (0x4700),
        PROFILEMD (0x4800),
        PROFILEHD (0x4900),

        LOCKPROFILE (0x4980),
        UNLOCKPROFILE (0x4990),

        HOLD (0x4a00),
        RESUME (0x4b00),

        STARTSHARE(0x4c00),
        STOPSHARE(0x4d00),

        STOPRECORD (0x4e3b),
        PAUSERECORD (0x4e3c),
        RESUMERECORD (0x4e3d),
        BOOKMARK (0x4e3e);

        final int code;

        CallCommand(int code) {
            this.code = code;
        }
    }
}
