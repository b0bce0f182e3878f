/*
 * Holds the credentials and connection settings a session logs in with, plus the state the session
 * binds to the user while it is logged in. Each concrete user type can be created only through its
 * nested builder, whose build() calls a private constructor; that constructor copies the shared
 * settings through the base constructor and then its own credential. attach() links the user to a
 * session and records its id, and onRegistration() posts the registration result on that session's
 * bus. clear() drops the session-bound fields, so the same object can be attached again.
 */
package net.midanex.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.event.presence.RegistrationEvent;

/**
 * The user a session logs in: an application id and one kind of credential (a token, a six-digit
 * uid with its suffix, or an external uid with its suffix), built by {@link Builder}.
 */
public abstract class Presence {

    public enum PresenceStatus {
        OFFLINE, ONLINE, BUSY, AWAY;

        /**
         * Maps an engine status code by ordinal: 0 OFFLINE, 1 ONLINE, 2 BUSY, 3 AWAY. Any other
         * code, such as -1 or 4, falls back to OFFLINE instead of throwing.
         */
        static PresenceStatus of(int code) {
            return code >= 0 && code < values().length ? values()[code] : OFFLINE;
        }
    }

    private final String appId;
    private final String hostPath;
    private final boolean secure;
    private final boolean autoReconnect;
    private final String initialDisplayName;
    /**
     * Starts empty; the SixDigitsUser and ExternalUser constructors put their uid here under the
     * key "uid".
     */
    private final Bundle data = new Bundle();
    private String displayName;
    private String localIp;
    private String id;
    private Rtcc rtcc;

    Presence(Builder<?, ?> builder) {
        appId = builder.appId;
        hostPath = builder.hostPath;
        secure = builder.secure;
        autoReconnect = builder.autoReconnect;
        // initialDisplayName keeps the builder's value, so resetDisplayName() can undo any later
        // setDisplayName().
        initialDisplayName = displayName = builder.displayName;
    }

    @NonNull
    static Presence create(@NonNull Builder<?, ?> builder) {
        // The concrete builder decides which subclass is built, so callers get the right user type
        // without naming it.
        return builder.build();
    }

    public String getAppId() {
        return appId;
    }

    @Nullable
    public String getHostPath() {
        return hostPath;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    /** The user's data; "uid" holds the uid of a user logged in with one. */
    @NonNull
    public Bundle getData() {
        return data;
    }

    /** The session id the user got when authenticated, null before. */
    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    String getLocalIp() {
        return localIp;
    }

    void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    void resetDisplayName() {
        displayName = initialDisplayName;
    }

    /** The engine authenticated this user on the session. */
    void attach(@NonNull Rtcc rtcc) {
        this.rtcc = rtcc;
        // The id is read once, at attach time, from the session's stats id. It keeps that value
        // until clear() or the next attach, even if the stats id changes later.
        this.id = rtcc.stats().getStatsId();
    }

    void onRegistration(int status, int rosterLength) {
        // Before attach or after clear, the event still goes out, on the bus of the default
        // instance.
        Rtcc session = rtcc != null ? rtcc : Rtcc.instance();
        session.bus.post(new RegistrationEvent(PresenceStatus.of(status), rosterLength));
    }

    /**
     * displayName, the settings and the data bundle stay as they are, so the user can log in again
     * without being rebuilt.
     */
    void clear() {
        rtcc = null;
        id = null;
        localIp = null;
    }

    @Override
    public String toString() {
        // Only appId, hostPath and id are printed; the token, uid and suffix fields are left out.
        return getClass().getSimpleName() + "{appId='" + appId + "', hostPath='" + hostPath + "', id=" + id + '}';
    }

    /**
     * U is the user type built and B is the concrete builder itself, so each setter returns the
     * subclass builder and calls can be chained. If no setter is called, secure and autoReconnect
     * default to true, and hostPath and displayName to null.
     */
    public abstract static class Builder<U extends Presence, B extends Builder<U, B>> {
        final String appId;
        String hostPath;
        boolean secure = true;
        boolean autoReconnect = true;
        String displayName;

        Builder(@NonNull String appId) {
            this.appId = appId;
        }

        @SuppressWarnings("unchecked")
        public B hostPath(@Nullable String hostPath) {
            this.hostPath = hostPath;
            // The unchecked cast holds because each concrete builder declares itself as B, as
            // TokenUser.Builder does.
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B secure(boolean secure) {
            this.secure = secure;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B autoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B displayName(@Nullable String displayName) {
            this.displayName = displayName;
            return (B) this;
        }

        @NonNull
        abstract U build();

        @Override
        public String toString() {
            return getClass().getName() + "{appId='" + appId + "', hostPath='" + hostPath + "'}";
        }
    }

    /** A user logged in with an authentication token. */
    public static final class TokenUser extends Presence {
        private final String token;

        /**
         * Reachable only from TokenUser.Builder.build(), so a TokenUser always carries the token
         * given to that builder.
         */
        private TokenUser(Builder builder) {
            super(builder);
            token = builder.token;
        }

        String getToken() {
            return token;
        }

        public static final class Builder extends Presence.Builder<TokenUser, Builder> {
            final String token;

            public Builder(@NonNull String appId, @NonNull String token) {
                super(appId);
                this.token = token;
            }

            @NonNull
            @Override
            TokenUser build() {
                return new TokenUser(this);
            }
        }
    }

    /** A user logged in with a six-digit uid and a suffix. */
    public static final class SixDigitsUser extends Presence {
        private final String uid;
        private final String suffix;

        private SixDigitsUser(Builder builder) {
            super(builder);
            uid = builder.uid;
            suffix = builder.suffix;
            // Runs after super(builder), so the bundle already exists, and the uid becomes visible
            // through getData().
            getData().putString("uid", uid);
        }

        public String getUid() {
            return uid;
        }

        public String getSuffix() {
            return suffix;
        }

        public static final class Builder extends Presence.Builder<SixDigitsUser, Builder> {
            final String uid;
            final String suffix;

            public Builder(@NonNull String appId, @NonNull String uid, @Nullable String suffix) {
                super(appId);
                this.uid = uid;
                this.suffix = suffix;
            }

            @NonNull
            @Override
            SixDigitsUser build() {
                return new SixDigitsUser(this);
            }
        }
    }

    /** A user logged in with the uid of an external directory and a suffix. */
    public static final class ExternalUser extends Presence {
        private final String uid;
        private final String suffix;

        private ExternalUser(Builder builder) {
            super(builder);
            uid = builder.uid;
            suffix = builder.suffix;
            getData().putString("uid", uid);
        }

        public String getUid() {
            return uid;
        }

        public String getSuffix() {
            return suffix;
        }

        public static final class Builder extends Presence.Builder<ExternalUser, Builder> {
            final String uid;
            final String suffix;

            public Builder(@NonNull String appId, @NonNull String uid, @Nullable String suffix) {
                super(appId);
                this.uid = uid;
                this.suffix = suffix;
            }

            @NonNull
            @Override
            ExternalUser build() {
                return new ExternalUser(this);
            }
        }
    }
}
