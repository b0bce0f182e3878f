package net.midanex.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The presence of the users on the logged-in user's roster, as the cloud reports it. */
public class PresenceModule {

    /** The engine's presence hooks. */
    interface Mode {
        Mode DEFAULT = (Mode) Rtcc.NativeInterface.DEFAULT;
    }

    private final Rtcc rtcc;
    private final Mode mode;
    private final Map<String, Presence.PresenceStatus> statuses = new ConcurrentHashMap<>();
    private volatile int rosterLength;
    private volatile int timeCode;

    PresenceModule(@NonNull Rtcc rtcc, @NonNull Mode mode) {
        this.rtcc = rtcc;
        this.mode = mode;
    }

    /** The presence of a roster user, null for a user not on the roster. */
    @Nullable
    public Presence.PresenceStatus getStatus(@NonNull String uid) {
        return statuses.get(uid);
    }

    public int getRosterLength() {
        return rosterLength;
    }

    void onPresence(int index, int status, int presenceTimeCode, @NonNull String uid, boolean isDelete) {
        timeCode = presenceTimeCode;
        if (isDelete) statuses.remove(uid);
        else statuses.put(uid, Presence.PresenceStatus.of(status));
    }

    void reset() {
        statuses.clear();
        rosterLength = 0;
    }

    void onRoster(int rosterTimeCode, int rosterLength) {
        this.timeCode = rosterTimeCode;
        this.rosterLength = rosterLength;
    }
}
