package net.midanex.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.midanex.sdk.event.datachannel.DataChannelInBandEvent;
import net.midanex.sdk.event.datachannel.DataChannelOutOfBandEvent;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.PermissionChecker;

/**
 * Messages beside the media: out of band to a user through the cloud (acknowledged by the
 * receiver), or in band to the parties of the active call.
 */
public class DataChannel {
    private static final Logger log = Logger.get(Logger.LogCategory.ENGINE);

    /** The engine's data-channel hooks. */
    interface Mode {
        void send(int id, @NonNull String uid, @NonNull byte[] payload);

        void sendInBand(int callId, @NonNull byte[] payload);

        void acknowledge(int id, @NonNull String uid, int type);

        Mode DEFAULT = (Mode) Rtcc.NativeInterface.DEFAULT;
    }

    private final Rtcc rtcc;
    private final Mode mode;
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Set<Integer> unacknowledged = ConcurrentHashMap.newKeySet();

    DataChannel(@NonNull Rtcc rtcc, @NonNull Mode mode) {
        this.rtcc = rtcc;
        this.mode = mode;
    }

    @NonNull
    public static String payloadToString(@Nullable byte[] payload) {
        return payload == null ? "null" : new String(payload, StandardCharsets.UTF_8);
    }

    /** Sends the payload to the user; returns the message id, or -1 when not connected. */
    public int send(@NonNull String uid, @NonNull byte[] payload) {
        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) return -1;
        int id = nextId.getAndIncrement();
        unacknowledged.add(id);
        mode.send(id, uid, payload);
        return id;
    }

    /** Sends the payload to the parties of the active call; false without one. */
    public boolean sendInBand(@NonNull byte[] payload) {
        Call call = rtcc.call().current();
        if (!PermissionChecker.checkCallStatus(log, call, Call.CallStatus.ACTIVE)) return false;
        mode.sendInBand(call.id, payload);
        return true;
    }

    /** True until the receiver acknowledged the message. */
    public boolean isPending(int id) {
        return unacknowledged.contains(id);
    }

    /** Acknowledges a received message as one of the given type. */
    public boolean accept(@Nullable String uid, int id, int type) {
        if (uid == null || !PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) return false;
        mode.acknowledge(id, uid, type);
        return true;
    }

    void onAck(int id, int flag, String uid) {
        unacknowledged.remove(id);
    }

    void onMessage(int id, String uid, byte[] payload) {
        rtcc.bus.post(new DataChannelOutOfBandEvent(this, id, uid, payload));
    }

    void onInBandMessage(byte[] payload) {
        rtcc.bus.post(new DataChannelInBandEvent(this, payload));
    }
}
