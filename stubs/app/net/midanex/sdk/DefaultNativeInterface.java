package net.midanex.sdk;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.midanex.sdk.internal.protocol.Command;
import net.midanex.sdk.internal.protocol.EventCommand;
import net.midanex.sdk.internal.protocol.EventParam;
import net.midanex.sdk.internal.protocol.MeetingPointAction;
import net.midanex.sdk.internal.protocol.MeetingPointCommand;
import net.midanex.sdk.internal.protocol.MeetingPointEvent;

/**
 * Stand-in for the native engine libRtcc.so and the call cloud behind it (accounts, calls, a
 * remote agent, conference members, meeting points, the agent queue, data-channel relay and
 * recording flags), kept in memory. It answers each command on its own thread through the
 * engine callbacks of {@link Rtcc} (jni_*) with the codes the SDK reads, and paints the remote
 * agent's video into the call's frame cache while the agent's video is on.
 */
public final class DefaultNativeInterface implements Rtcc.NativeInterface, CallLifecycle.Mode, AudioModule.Mode,
        QualityModule.QualityMode, NetworkModule.NetworkMode, ScreenshareTypes.Encoder, PresenceModule.Mode,
        RosterModule.Mode, UtilsModule.Mode, StatsModule.Mode, AcdModule.Mode, DataChannel.Mode,
        MeetingPointModule.Mode, MeetingPoint.MeetingService, Participant.ActionDispatcher {

    static final int PLAIN = 0xFFFF, STARTED = 1, STOPPED = 0;
    static final int RINGING = 0x7120, PROCEEDING = 0x7150, ACTIVE = 0x7131, ENDED_REMOTE = 0x7140,
            ENDED_LOCAL = 0x7141, ENDED_DEAD_PARTY = 0x7142;
    static final String AGENT_UID = "agent", AGENT_NAME = "Agent";

    /** A user the cloud knows, with the credential that logs it in. */
    static final class Account {
        final String displayName;
        final List<String> roster = new ArrayList<>();

        Account(String displayName) {
            this.displayName = displayName;
        }
    }

    /** A conference member other than the user. */
    static final class Member {
        final int id;
        final String uid, name;
        boolean deafened, muted, video = true, talking, locked;

        Member(int id, String uid, String name) {
            this.id = id;
            this.uid = uid;
            this.name = name;
        }
    }

    static final class CallState {
        final int id;
        final String key;
        final boolean inbound, conference;
        boolean started, selfVideo, remoteVideo, sharing, remoteSharing, muted, recorded = true, recordPaused;
        int framesIn, framesOut, widthOut, heightOut, bookmarks;
        final List<Member> members = new ArrayList<>();
        ScheduledFuture<?> painter;

        CallState(int id, String key, boolean inbound, boolean conference) {
            this.id = id;
            this.key = key;
            this.inbound = inbound;
            this.conference = conference;
        }
    }

    static final class Point {
        final String mpid;
        final int type;
        String title, location;
        int startTime, endTime, lock = 10;
        boolean hosted;

        Point(String mpid, int type, String title, String location, int startTime, int endTime) {
            this.mpid = mpid;
            this.type = type;
            this.title = title;
            this.location = location;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /** credentials "appId/token", "appId/six/uid/suffix", "appId/ext/uid" to accounts. */
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, Point> points = new ConcurrentHashMap<>();
    final Map<String, Integer> presence = new ConcurrentHashMap<>(Collections.singletonMap(AGENT_UID, 1));
    /** What the remote agent received through the data channel. */
    public final List<String> agentInbox = new CopyOnWriteArrayList<>();
    final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "rtcc-engine");
        thread.setDaemon(true);
        return thread;
    });

    private volatile Rtcc rtcc;
    private volatile boolean autoReconnect, background, linkDown;
    private Account account;
    private volatile String sessionId;
    private volatile CallState call;
    private int nextId = 1, nextMessageId = 1;
    volatile String networkType;

    public static DefaultNativeInterface engine() {
        return (DefaultNativeInterface) Rtcc.NativeInterface.DEFAULT;
    }

    /**
     * Every answer comes later on the engine thread, never inside the command; the session's state
     * is only changed there.
     */
    private void answer(Runnable runnable) {
        executor.execute(() -> {
            if (rtcc != null) runnable.run();
        });
    }

    // ---- the cloud's accounts and the agent's side (set-up for hosts and tests)

    /** Roster users are reported with the presence the cloud has for them (the agent is online). */
    public void addTokenUser(String appId, String token, String displayName, String... roster) {
        Account account = new Account(displayName);
        account.roster.addAll(Arrays.asList(roster));
        accounts.put(appId + "/" + token, account);
    }

    public void addSixDigitsUser(String appId, String uid, String suffix, String displayName) {
        accounts.put(appId + "/six/" + uid + "/" + suffix, new Account(displayName));
    }

    public void addExternalUser(String appId, String uid, String displayName) {
        accounts.put(appId + "/ext/" + uid, new Account(displayName));
    }

    /** The agent calls the logged-in user. */
    public void agentCalls() {
        answer(() -> {
            if (call != null) return;
            call = new CallState(nextId++, AGENT_UID, true, false);
            rtcc.jni_callCB(Command.CALL_CREATED, call.id, PLAIN, AGENT_UID);
            rtcc.jni_callCB(Command.CALL_STATUS, call.id, RINGING, null);
        });
    }

    public void agentHangsUp() {
        answer(() -> end(ENDED_REMOTE));
    }

    /** The user waits behind `ahead` others until the agent is ready, then the agent calls. */
    public void queueForAgent(int ahead) {
        answer(() -> {
            for (int position = ahead; position > 0; position--) rtcc.jni_acdQueueCB(position, ahead + 1);
            rtcc.jni_acdReadyCB(AGENT_UID);
        });
        agentCalls();
    }

    /** The agent starts or stops sharing its screen, painted like its camera. */
    public void agentShares(boolean on) {
        answer(() -> {
            if (call == null) return;
            call.remoteSharing = on;
            rtcc.jni_shareCB(Command.SHARE_REMOTE, on ? STARTED : STOPPED);
        });
    }

    public void agentSends(byte[] payload, boolean inBand) {
        answer(() -> {
            if (inBand) rtcc.jni_dataChannelInBandCB(payload);
            else rtcc.jni_dataChannelCB(nextMessageId++, AGENT_UID, payload);
        });
    }

    /** A meeting point of the agent, joined as a 1:1 call, or as a conference when permanent. */
    public void addMeetingPoint(String mpid, int type, String title) {
        Point point = new Point(mpid, type, title, null, 0, 0);
        point.hosted = true;
        points.put(mpid, point);
    }

    // ---- Rtcc.NativeInterface

    @Override
    public void initialize(Rtcc rtcc, int logOptions, int mode, int dataChannelOptions, boolean secure, boolean autoReconnect) {
        executor.execute(() -> {
            this.rtcc = rtcc;
            this.autoReconnect = autoReconnect;
            rtcc.jni_eventCB(EventCommand.EVENT, EventParam.READY_TO_AUTHENTICATE, null);
        });
    }

    @Override
    public void setSession(String platform, String model, String version) {
    }

    @Override
    public void setUserInfo(String application, String hostPath) {
    }

    @Override
    public void authenticateWithToken(String appId, String token, int networkType, int networkId) {
        login(appId + "/" + token);
    }

    @Override
    public void authenticateSixDigits2(String appId, String uid, @Nullable String suffix, int networkType, int networkId) {
        login(appId + "/six/" + uid + "/" + suffix);
    }

    @Override
    public void authenticateExternal2(String appId, String uid, @Nullable String suffix, int networkType, int networkId) {
        login(appId + "/ext/" + uid);
    }

    private void login(String credential) {
        answer(() -> {
            Account found = accounts.get(credential);
            if (found == null) {
                rtcc.jni_eventCB(EventCommand.BAD_CREDENTIALS, 0, credential.substring(0, credential.indexOf('/')));
                return;
            }
            account = found;
            linkDown = false;
            sessionId = UUID.randomUUID().toString();
            rtcc.jni_eventCB(EventCommand.EVENT, EventParam.AUTHENTICATED, null);
            rtcc.jni_userRegistrationCB(1, found.roster.size());
            rtcc.jni_eventCB(EventCommand.EVENT, EventParam.CONNECTED, found.displayName);
            rtcc.jni_rosterCB(1, found.roster.size());
            for (int i = 0; i < found.roster.size(); i++) {
                String uid = found.roster.get(i);
                Integer status = presence.get(uid);
                rtcc.jni_presenceCB(i, status == null ? 0 : status, 1, uid, false);
            }
        });
    }

    @Override
    public void disconnect() {
        answer(() -> {
            end(ENDED_LOCAL);
            account = null;
            rtcc.jni_eventCB(EventCommand.EVENT, EventParam.LINK_DOWN, null);
        });
    }

    @Override
    public void forceDisconnect() {
        answer(() -> {
            // Only the link drops: a call stays up until it is hung up or the link comes back.
            linkDown = true;
            rtcc.jni_eventCB(EventCommand.EVENT, EventParam.LINK_DOWN, null);
        });
    }

    @Override
    public void enterBackground() {
        background = true;
    }

    @Override
    public void resume() {
        background = false;
    }

    @Override
    public void release() {
        answer(() -> {
            if (call != null && call.painter != null) call.painter.cancel(false);
            call = null;
            account = null;
            sessionId = null;
            rtcc = null;
        });
    }

    @Override
    public void setCallMode(int mode) {
    }

    // ---- calls

    @Override
    public void join(@NonNull String mpid) {
        answer(() -> {
            Point point = points.get(mpid);
            boolean conference = point != null && point.type == 3;
            call = new CallState(nextId++, point == null ? mpid : AGENT_UID, false, conference);
            rtcc.jni_callCB(Command.CALL_CREATED, call.id, conference ? 1 : PLAIN, call.key);
            if (point == null || !point.hosted) end(ENDED_DEAD_PARTY);
            else if (conference) call.members.add(new Member(1, AGENT_UID, AGENT_NAME));
        });
    }

    @NonNull
    @Override
    public ExecutorService getExecutor() {
        return executor;
    }

    @Override
    public void sendCommand(@NonNull Call.CallCommand command, int id) {
        answer(() -> {
            CallState c = call;
            if (c == null || c.id != id) return;
            switch (command) {
                case START:
                case STARTNOVIDEO:
                    if (c.started) return;
                    c.started = true;
                    rtcc.jni_callCB(Command.CALL_STATUS, id, PROCEEDING, null);
                    rtcc.jni_callCB(Command.CALL_STATUS, id, ACTIVE, null);
                    rtcc.jni_audioCB(true);
                    rtcc.jni_callCB(Command.CALL_INFO, id, 0, "sip:" + c.key + "@cloud");
                    if (c.conference) members();
                    else remoteVideo(c, true);
                    if (command == Call.CallCommand.START) selfVideo(c, true);
                    break;
                case STOP: end(ENDED_LOCAL); break;
                case STARTVIDEO: case RESUME: selfVideo(c, true); break;
                case STOPVIDEO: case HOLD: selfVideo(c, false); break;
                case PROFILESD: profile(0); break;
                case PROFILEMD: profile(1); break;
                case PROFILEHD: profile(3); break;
                case STARTSHARE:
                case STOPSHARE:
                    c.sharing = command == Call.CallCommand.STARTSHARE;
                    rtcc.jni_shareCB(Command.SHARE_LOCAL, c.sharing ? STARTED : STOPPED);
                    break;
                case PAUSERECORD: c.recordPaused = true; break;
                case RESUMERECORD: c.recordPaused = false; break;
                case STOPRECORD: c.recorded = false; break;
                case BOOKMARK: c.bookmarks++; break;
                default: break;
            }
        });
    }

    private void selfVideo(CallState c, boolean on) {
        c.selfVideo = on;
        rtcc.jni_videoCB(Command.SELF_VIDEO, on ? STARTED : STOPPED);
    }

    private void profile(int id) {
        Call active = rtcc.call().current();
        if (active != null) active.video.setProfileById(id);
    }

    /** The agent's camera: frames from sender 4096 (1:1) or its member id, ten a second. */
    private void remoteVideo(CallState c, boolean on) {
        c.remoteVideo = on;
        if (!c.conference) rtcc.jni_videoCB(Command.REMOTE_VIDEO, on ? STARTED : STOPPED);
        if (on && c.painter == null) {
            int sender = c.conference ? c.members.get(0).id : CallEvents.SENDER_PEER;
            c.painter = executor.scheduleAtFixedRate(() -> paint(c, sender), 0, 100, TimeUnit.MILLISECONDS);
        }
    }

    private void paint(CallState c, int sender) {
        Call active = rtcc == null ? null : rtcc.call().current();
        if (call != c || !c.remoteVideo || active == null) return;
        int w = 160, h = 120;
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | ((i % w + c.framesIn) & 0xFF) << 16 | (i / w) << 8;
        c.framesIn++;
        active.events.onFrame(sender, w, h, pixels);
        if (c.remoteSharing) active.events.onFrame(CallEvents.SENDER_SHARE, w, h, pixels);
    }

    private void end(int status) {
        CallState c = call;
        if (c == null) return;
        call = null;
        if (c.painter != null) c.painter.cancel(false);
        rtcc.jni_callCB(Command.CALL_STATUS, c.id, status, null);
    }

    @Override
    public void fillStats(@NonNull Call.Stats stats) {
        CallState c = call;
        if (c == null) return;
        stats.videoWidthIn = c.remoteVideo ? 160 : 0;
        stats.videoHeightIn = c.remoteVideo ? 120 : 0;
        stats.videoWidthOut = c.widthOut;
        stats.videoHeightOut = c.heightOut;
        stats.videoRateIn = c.remoteVideo ? 10 : 0;
    }

    @Override
    public void updateNetwork(@NonNull String netType, String carrier) {
        networkType = netType;
        // On the device's network again, an auto-reconnecting engine takes its dropped link up again.
        answer(() -> {
            if (linkDown && autoReconnect && account != null && !"NONE".equals(netType)) {
                linkDown = false;
                rtcc.jni_eventCB(EventCommand.EVENT, EventParam.RETRY, null);
                rtcc.jni_eventCB(EventCommand.EVENT, EventParam.CONNECTED, account.displayName);
            }
        });
    }

    @Nullable
    @Override
    public Call.QualityIndicator getQualityIndicator() {
        return call == null ? null : Call.QualityIndicator.create("NONE".equals(networkType) ? 0 : 10, 10);
    }

    // ---- module hooks

    @Override
    public void mute(int callId, boolean muted) {
        CallState c = call;
        if (c != null && c.id == callId) c.muted = muted;
    }

    @Override
    public boolean isRecorded(int callId) {
        CallState c = call;
        return c != null && c.id == callId && c.recorded;
    }

    @Override
    public boolean encodeVideo(int callId, @NonNull byte[] data, int width, int height, int format, int rotation) {
        return countOut(callId, width, height);
    }

    @Override
    public boolean encodeVideo(int callId, @NonNull Bitmap bitmap) {
        return countOut(callId, bitmap.getWidth(), bitmap.getHeight());
    }

    private boolean countOut(int callId, int width, int height) {
        CallState c = call;
        if (c == null || c.id != callId || !c.selfVideo) return false;
        c.framesOut++;
        c.widthOut = width;
        c.heightOut = height;
        return true;
    }

    @Override
    public boolean encodeShare(int callId, @NonNull Bitmap bitmap) {
        CallState c = call;
        return c != null && c.id == callId && c.sharing;
    }

    /** The agent draws the same mark back on its side, which the user sees. */
    @Override
    public void sendPointer(int callId, float x, float y, int type) {
        answer(() -> {
            if (call != null && call.id == callId) rtcc.jni_pointerCB(x, y, type);
        });
    }

    @Nullable
    @Override
    public String statsId() {
        return sessionId;
    }

    @Override
    public void send(int id, @NonNull String uid, @NonNull byte[] payload) {
        answer(() -> {
            agentInbox.add(uid + ":" + DataChannel.payloadToString(payload));
            rtcc.jni_dataChannelAckCB(id, 0, uid);
        });
    }

    @Override
    public void sendInBand(int callId, @NonNull byte[] payload) {
        answer(() -> agentInbox.add("call" + callId + ":" + DataChannel.payloadToString(payload)));
    }

    @Override
    public void acknowledge(int id, @NonNull String uid, int type) {
        answer(() -> agentInbox.add("ack" + id + ":" + type));
    }

    /** Moderation of conference members. */
    @Override
    public void dispatch(@NonNull Participant.ParticipantAction action, int receiver) {
        answer(() -> {
            CallState c = call;
            if (c == null) return;
            for (Member m : new ArrayList<>(c.members)) {
                if (m.id != receiver && action.code != 38 && action.code != 39 && action.code != 51 && action.code != 52) continue;
                switch (action) {
                    case MUTE: case MUTEALL: m.muted = true; break;
                    case UNMUTE: case UNMUTEALL: m.muted = false; break;
                    case DEAFEN: case DEAFENALL: m.deafened = true; break;
                    case UNDEAFEN: case UNDEAFENALL: m.deafened = false; break;
                    case LOCK_SPEAKER: m.locked = true; break;
                    case UNLOCK_SPEAKER: m.locked = false; break;
                    case KICK: c.members.remove(m); members(); continue;
                    default: continue;
                }
                rtcc.jni_participantCB(m.id, m.deafened, m.muted, false, m.video, m.talking, m.locked);
            }
        });
    }

    private void members() {
        List<Participant> list = new ArrayList<>();
        int[] floor = new int[call.members.size()];
        for (Member m : call.members) {
            floor[list.size()] = m.id;
            list.add(Participant.createTemporary(m.id, m.uid, m.name, m.deafened, m.muted, false, m.video, m.talking, m.locked));
        }
        rtcc.jni_participantsCB(1, list.toArray(new Participant[0]));
        rtcc.jni_floorCB(floor);
        if (!call.members.isEmpty()) remoteVideo(call, true);
    }

    // ---- meeting points

    @Override
    public void create(int type, String title, String location, int startTime, int endTime) {
        answer(() -> {
            Point point = new Point("mp" + nextId++, type, title, location, startTime, endTime);
            points.put(point.mpid, point);
            rtcc.jni_meetingpointCB(MeetingPointCommand.RESPONSE, MeetingPointAction.CREATE, details(point));
        });
    }

    private static MeetingPoint.DataDetails details(Point p) {
        return new MeetingPoint.DataDetails(p.mpid, p.type, p.title, p.location, p.startTime, p.endTime);
    }

    private void meetingPoint(String mpid, int action, PointAnswer answer) {
        answer(() -> {
            Point point = points.get(mpid);
            if (point == null) rtcc.jni_meetingpointErrorCB(MeetingPointCommand.RESPONSE, action, mpid, "Unknown meeting point");
            else answer.on(point);
        });
    }

    private interface PointAnswer {
        void on(Point point);
    }

    @Override
    public void update(String mpid, String title, String location, int startTime, int endTime) {
        meetingPoint(mpid, MeetingPointAction.UPDATE, p -> {
            p.title = title;
            p.location = location;
            p.startTime = startTime;
            p.endTime = endTime;
            rtcc.jni_meetingpointCB(MeetingPointCommand.RESPONSE, MeetingPointAction.UPDATE, details(p));
        });
    }

    @Override
    public void get(String mpid) {
        meetingPoint(mpid, MeetingPointAction.DETAILS, p -> rtcc.jni_meetingpointCB(MeetingPointCommand.RESPONSE, MeetingPointAction.DETAILS, details(p)));
    }

    @Override
    public void delete(String mpid) {
        meetingPoint(mpid, MeetingPointAction.DELETE, p -> {
            points.remove(mpid);
            rtcc.jni_meetingpointCB(MeetingPointCommand.RESPONSE, MeetingPointAction.DELETE, details(p));
        });
    }

    @Override
    public void send(String mpid, MeetingPoint.MeetingAction action) {
        sendWithUid(mpid, action, null);
    }

    @Override
    public void sendWithUid(String mpid, MeetingPoint.MeetingAction action, String uid) {
        meetingPoint(mpid, action.code, p -> {
            switch (action) {
                case HOST:
                    p.hosted = true;
                    rtcc.jni_meetingpointCB(MeetingPointCommand.RESPONSE, action.code,
                            new MeetingPoint.DataUrl(mpid, "https://cloud/host/" + mpid, "https://cloud/join/" + mpid));
                    return;
                case STOP:
                    p.hosted = false;
                    break;
                case JOIN:
                case JOIN_WITH_HASH:
                    if (p.lock == 8) {
                        rtcc.jni_meetingpointErrorCB(MeetingPointCommand.RESPONSE, action.code, mpid, "Meeting point is locked");
                        return;
                    }
                    rtcc.jni_meetingpointCB(MeetingPointCommand.EVENT, MeetingPointEvent.ACCEPTED, new MeetingPoint.DataControl(mpid, AGENT_UID, AGENT_NAME));
                    return;
                case INVITE:
                    if (p.lock != 9) rtcc.jni_meetingpointCB(MeetingPointCommand.EVENT, MeetingPointEvent.JOIN_REQUEST, new MeetingPoint.DataControl(mpid, uid, uid));
                    break;
                case LOCK: case AUTOACCEPT: case DEFAULT:
                    p.lock = action.code + 1;
                    rtcc.jni_meetingpointCB(MeetingPointCommand.EVENT, p.lock, new MeetingPoint.DataControl(mpid, null, null));
                    return;
                default:
                    break;
            }
            rtcc.jni_meetingpointCB(MeetingPointCommand.RESPONSE, action.code, details(p));
        });
    }
}
