/*
 * Holds the SDK-side state of one call participant: mute, deafen, lock, admin, video and talking
 * flags, plus an attached video consumer. Flag values arrive through update, updateFrom or
 * copyFrom. When the video flag flips, those methods also start or stop the attached consumer.
 * kick, mute, deafen and lock only send a ParticipantAction through the dispatcher and leave the
 * local flags as they are. At most one consumer is held, weakly, and binding it here first unbinds
 * it from any other participant. After teardown the call and client references are dropped, and
 * setVideoConsumer and the actions return early.
 */
package net.midanex.sdk;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.PermissionChecker;

public class Participant {
    private static final Logger log = Logger.get(Logger.LogCategory.PARTICIPANT);
    /**
     * Invalid participant's id
     */
    static final int INVALID_ID = -1;
    /**
     * Set only by createMyself; while true, setVideoConsumer refuses every consumer.
     */
    private boolean myself;
    /**
     * Set by teardown and never cleared; it blocks setVideoConsumer, kick, mute, deafen and lock,
     * while releaseVideoConsumer still runs.
     */
    private boolean tornDown;
    /**
     * Stays INVALID_ID for participants built by createMyself or createRemote; the actions send
     * this value as the receiver.
     */
    int id = INVALID_ID;
    private String uid;
    @Nullable
    String displayName;
    boolean admin;
    /**
     * True when participant activated their camera
     */
    final AtomicBoolean sendingVideo;
    /**
     * True when participant is talking
     */
    private final AtomicBoolean talking;
    private boolean locked;
    private boolean deafened;
    private boolean muted;
    Rtcc client;
    Call call;
    public boolean enabled;
    /**
     * Weak, so a consumer can be collected while still attached, and getVideoConsumer then returns
     * null; setVideoConsumer replaces the reference under this object's monitor.
     */
    @NonNull
    WeakReference<VideoConsumer> consumerRef;
    @NonNull
    private final ActionDispatcher dispatcher;

    /**
     * Sends one action addressed to a receiver id; the private constructor always installs
     * DEFAULT, a NativeActionDispatcher.
     */
    interface ActionDispatcher {
        void dispatch(@NonNull ParticipantAction action, int receiver);

        ActionDispatcher DEFAULT = new NativeActionDispatcher();
    }

    @Keep
    protected static Participant createTemporary(int id, String uid, String displayName, boolean deafened,
                                                 boolean muted, boolean admin, boolean videoOn, boolean talking,
                                                 boolean locked) {
        Participant participant = new Participant();
        participant.id = id;
        participant.uid = uid;
        participant.displayName = displayName;
        participant.deafened = deafened;
        participant.muted = muted;
        participant.admin = admin;
        participant.sendingVideo.set(videoOn);
        participant.talking.set(talking);
        participant.locked = locked;
        return participant;
    }

    /**
     * Returns false with a warning once teardown has run; every caller returns early on false.
     */
    private boolean checkNotTornDown() {
        if (tornDown) {
            log.warn("Participant must not be [teardown]");
            return false;
        }
        return true;
    }

    /**
     * Stops and unbinds the current video consumer, if any.
     */
    private void releaseConsumer() {
        VideoConsumer consumer = consumerRef.get();
        if (consumer != null) {
            // The consumer is stopped before it is unbound, and only if it reports being started.
            if (consumer.isStarted()) {
                consumer.onStop();
            }
            consumer.onUnbind();
            // After onUnbind the consumer is expected to drop its participant; a non-null value is
            // only logged and the reference is cleared anyway.
            if (consumer.participant() != null) {
                log.error("The consumer [%s] should release its participant to avoid leak", consumer);
            }
            consumerRef.clear();
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isDeafened() {
        return deafened;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isSendingVideo() {
        return sendingVideo.get();
    }

    public boolean isTalking() {
        return talking.get();
    }

    public int getId() {
        return id;
    }

    @Nullable
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public Call getCall() {
        return call;
    }

    @Nullable
    public VideoConsumer getVideoConsumer() {
        return consumerRef.get();
    }

    public void setVideoConsumer(@Nullable final VideoConsumer videoConsumer) {
        if (log.isDebugEnabled()) {
            log.debug("videoConsumer(consumer=%s)", String.valueOf(videoConsumer));
        }
        if (!checkNotTornDown()) return;
        if (myself) {
            log.info("[Myself] can't use [VideoConsumer]");
            return;
        }
        // Passing the consumer already held, including null when none is held, does nothing.
        if (consumerRef.get() == videoConsumer) return;
        // The current consumer is stopped and unbound before the new one is looked at, so passing
        // null simply detaches.
        releaseConsumer();
        if (videoConsumer == null) return;
        {
            //unbind consumer from previous participant
            Participant oldParticipant = videoConsumer.participant();
            // A consumer still bound elsewhere is detached from that participant through its own
            // setVideoConsumer(null), so it is never bound to two participants.
            if (oldParticipant != null) {
                oldParticipant.setVideoConsumer(null);
            }
        }
        // onBind must make the consumer's participant() return this object; if it does not, an
        // error is only logged.
        videoConsumer.onBind(call, this);
        if (videoConsumer.participant() != this) {
            log.error("The consumer [%s] should save the participant [%s]", videoConsumer, this);
        }
        // Takes the same monitor as update, so sendingVideo cannot flip between this check and
        // storing the reference.
        synchronized (this) {
            // If video is already on, the new consumer starts at once and gets the latest cached
            // frame. The frame is keyed -1 for the call's own participant and by id for others; a
            // remote participant with id 5 looks up key 5.
            if (sendingVideo.get()) {
                videoConsumer.onStart();
                Frame frame = call.events.frames.get(this == call.getNetwork().getMyself() ? -1 : id);
                if (frame != null) {
                    videoConsumer.onFrame(frame);
                }
            }
            consumerRef = new WeakReference<>(videoConsumer);
        }
    }

    /**
     * Unlike setVideoConsumer, this runs after teardown too and ignores myself.
     */
    public void releaseVideoConsumer() {
        log.debug("releaseVideoConsumer()");
        releaseConsumer();
    }

    void teardown() {
        // The consumer is released while call is still set; afterwards getCall returns null.
        log.debug("teardown(%d)", id);
        tornDown = true;
        releaseConsumer();
        call = null;
        client = null;
    }

    @Override
    public String toString() {
        return "Participant{" +
               ", id=" + id +
               ", uid='" + uid + '\'' +
               ", displayName='" + displayName + '\'' +
               ", isAdmin=" + admin +
               ", isSendingVideo=" + sendingVideo +
               ", isTalking=" + talking +
               ", isLocked=" + locked +
               ", isDeafened=" + deafened +
               ", isMuted=" + muted +
               '}';
    }

    /**
     * uid and displayName stay null and id stays INVALID_ID; myself makes setVideoConsumer refuse
     * consumers.
     */
    static Participant createMyself(Rtcc client, Call call, boolean isAdmin) {
        Participant participant = new Participant();
        participant.client = client;
        participant.call = call;
        participant.myself = true;
        participant.admin = isAdmin;
        return participant;
    }

    /** The other party of a one-to-one call, named by the call's key, which is its uid too. */
    static Participant createRemote(Rtcc client, Call call, String displayName) {
        Participant participant = new Participant();
        participant.client = client;
        participant.call = call;
        participant.uid = displayName;
        participant.displayName = displayName;
        return participant;
    }

    /**
     * Every instance starts with video and talking off, an empty consumer reference and the
     * DEFAULT dispatcher.
     */
    private Participant() {
        this.sendingVideo = new AtomicBoolean(false);
        this.talking = new AtomicBoolean(false);
        this.consumerRef = new WeakReference<>(null);
        this.dispatcher = ActionDispatcher.DEFAULT;
    }

    /**
     * Кикнуть участника
     */
    public void kick() {
        log.debug("kick()");
        // Guards run in order: not torn down, client CONNECTED, call ACTIVE, then the network
        // check. The first failure returns without dispatching.
        if (!checkNotTornDown()) return;
        if (!PermissionChecker.checkClientStatus(log, client, Rtcc.Status.CONNECTED)) return;
        if (!PermissionChecker.checkCallStatus(log, call, net.midanex.sdk.Call.CallStatus.ACTIVE)) return;
        if (!PermissionChecker.checkNetwork(log, call.getNetwork())) return;
        dispatcher.dispatch(ParticipantAction.KICK, id);
    }

    /**
     * Глушим или возвращаем участнику свободу самовыражения
     */
    public void mute(boolean value) {
        if (log.isDebugEnabled()) {
            log.debug("mute(%b)", value);
        }
        if (!checkNotTornDown()) return;
        if (!PermissionChecker.checkClientStatus(log, client, Rtcc.Status.CONNECTED)) return;
        if (!PermissionChecker.checkCallStatus(log, call, net.midanex.sdk.Call.CallStatus.ACTIVE)) return;
        if (!PermissionChecker.checkNetwork(log, call.getNetwork())) return;
        // A request matching the current flag only logs a warning, and the action is still
        // dispatched; muted itself changes only through update or copyFrom.
        if (muted == value) {
            if (value) {
                log.warn("Participant is already [muted]");
            } else {
                log.warn("Participant is not [muted]");
            }
        }
        if (value) {
            dispatcher.dispatch(ParticipantAction.MUTE, id);
        } else {
            dispatcher.dispatch(ParticipantAction.UNMUTE, id);
        }
    }

    /**
     * Заглушаем или возвращаем слушателю слух
     */
    public void deafen(boolean value) {
        if (log.isDebugEnabled()) {
            log.debug("deafen(%b)", value);
        }
        if (!checkNotTornDown()) return;
        if (!PermissionChecker.checkClientStatus(log, client, Rtcc.Status.CONNECTED)) return;
        if (!PermissionChecker.checkCallStatus(log, call, net.midanex.sdk.Call.CallStatus.ACTIVE)) return;
        if (!PermissionChecker.checkNetwork(log, call.getNetwork())) return;
        // As in mute, a matching value only warns, and deafened is left for update to change.
        if (deafened == value) {
            if (value) {
                log.warn("Participant is already [deafened]");
            } else {
                log.warn("Participant is not [deafened]");
            }
        }
        if (value) {
            dispatcher.dispatch(ParticipantAction.DEAFEN, id);
        } else {
            dispatcher.dispatch(ParticipantAction.UNDEAFEN, id);
        }
    }

    /**
     * Фиксируем или снимаем фиксацию участника с трибуны
     */
    public void lock(boolean value) {
        if (log.isDebugEnabled()) {
            log.debug("lock(%b)", value);
        }
        if (!checkNotTornDown()) return;
        if (!PermissionChecker.checkClientStatus(log, client, Rtcc.Status.CONNECTED)) return;
        if (!PermissionChecker.checkCallStatus(log, call, net.midanex.sdk.Call.CallStatus.ACTIVE)) return;
        if (!PermissionChecker.checkNetwork(log, call.getNetwork())) return;
        // Sends LOCK_SPEAKER or UNLOCK_SPEAKER, not LOCK or UNLOCK; locked changes only through
        // update.
        if (locked == value) {
            if (value) {
                log.warn("Participant is already [locked]");
            } else {
                log.warn("Participant is not [locked]");
            }
        }
        if (value) {
            dispatcher.dispatch(ParticipantAction.LOCK_SPEAKER, id);
        } else {
            dispatcher.dispatch(ParticipantAction.UNLOCK_SPEAKER, id);
        }
    }

    /**
     * Unlike updateFrom, this also takes the uid; id, call, client and consumer are kept.
     */
    synchronized void copyFrom(Participant fromParticipant) {
        this.uid = fromParticipant.uid;
        this.update(
            fromParticipant.displayName,
            fromParticipant.deafened,
            fromParticipant.muted,
            fromParticipant.admin,
            fromParticipant.sendingVideo.get(),
            fromParticipant.talking.get(),
            fromParticipant.locked
        );
    }

    synchronized boolean update(String displayName,
                   boolean deafened,
                   boolean muted,
                   boolean admin,
                   boolean videoOn,
                   boolean talking,
                   boolean locked) {
        // Computed before any field is written, so it reports whether any incoming value differed.
        boolean updated = !TextUtils.equals(this.displayName, displayName) ||
                          this.deafened != deafened ||
                          this.muted != muted || this.admin != admin ||
                          this.sendingVideo.get() != videoOn ||
                          this.talking.get() != talking ||
                          this.locked != locked;
        if (!TextUtils.equals(this.displayName, displayName)) {
            this.displayName = displayName;
        }
        if (this.deafened != deafened) {
            this.deafened = deafened;
        }
        if (this.muted != muted) {
            this.muted = muted;
        }
        if (this.admin != admin) {
            this.admin = admin;
        }
        // Succeeds only on a real change. With the flag false and videoOn true, it sets the flag
        // to true and starts the consumer; with both true it fails and nothing happens.
        if (this.sendingVideo.compareAndSet(!videoOn, videoOn)) {
            VideoConsumer consumer = consumerRef.get();
            if (consumer != null) {
                if (this.sendingVideo.get()) {
                    consumer.onStart();
                } else {
                    consumer.onStop();
                    // When video stops, the cached frame is removed under the same key
                    // setVideoConsumer reads (INVALID_ID, -1, for the call's own participant), so
                    // a consumer attached later gets no old frame.
                    Call callImpl = this.call;
                    callImpl.events.frames.remove(this == callImpl.getNetwork().getMyself() ? INVALID_ID : id);
                }
            }
        }
        // Written on every call, changed or not.
        this.talking.set(talking);
        if (this.locked != locked) {
            this.locked = locked;
        }
        return updated;
    }

    /**
     * Same as copyFrom but keeps the uid; returns update's changed flag.
     */
    synchronized boolean updateFrom(Participant participant) {
        return update(participant.displayName,
                participant.deafened,
                participant.muted,
                participant.admin,
                participant.sendingVideo.get(),
                participant.talking.get(),
                participant.locked
        );
    }

    /**
     * Each constant carries a fixed integer code; the actions here use only KICK, MUTE, UNMUTE,
     * DEAFEN, UNDEAFEN, LOCK_SPEAKER and UNLOCK_SPEAKER.
     */
    enum ParticipantAction {
        HANDUP(36),
        HANDDOWN(37),
        MUTEALL(38),
        UNMUTEALL(39),
        LOCK(40),
        UNLOCK(41),

        MUTE(42),
        UNMUTE(43),

        DEAFEN(44),
        UNDEAFEN(45),

        KICK(46),

        DEAFENALL(51),
        UNDEAFENALL(52),

        LOCK_SPEAKER(53),
        UNLOCK_SPEAKER(54);

        final int code;

        ParticipantAction(int code) {
            this.code = code;
        }
    }
}
