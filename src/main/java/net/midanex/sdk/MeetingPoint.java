/*
 * MeetingPoint is a client-side handle for one meeting. It keeps a local copy of the meeting's id,
 * title, location, times, type, lock mode, URLs and state, and turns public actions into calls on
 * a MeetingService. Each action checks its guards in order through PermissionChecker: connection
 * status first, then the id or join permission, then the meeting state. The first guard that fails
 * ends the call after logging, while null arguments throw. Incoming data changes the local fields
 * only through applyDetails, applyUrl, setLockCode and setState, so the getters show whatever was
 * last applied. The nested MeetingConfig classes carry creation and update parameters, and the
 * Data classes carry values into those apply methods.
 */
package net.midanex.sdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import java.util.Arrays;

import net.midanex.sdk.util.ErrorFactory;
import net.midanex.sdk.util.PermissionChecker;
import net.midanex.sdk.checks.input.UidFilter;
import net.midanex.sdk.util.ArgumentChecks;
import net.midanex.sdk.util.FieldFormat;
import net.midanex.sdk.util.Logger;

public class MeetingPoint {
    /**
     * One static logger serves every instance, and it is passed to each PermissionChecker call, so
     * guard failures are logged under the meeting-point category.
     */
    private static final Logger log = Logger.get(Logger.LogCategory.MEETING_POINT);

    @NonNull
    private final Rtcc rtcc;
    @NonNull
    private final MeetingService service;

    /**
     * The field starts as CREATING. The id-based and DataControl constructors move it to CREATED,
     * while the config constructor leaves it at CREATING, where only details() passes its state
     * check. The field is package-private, so setState is not the only way to change it.
     */
    MeetingState state = MeetingState.CREATING;

    /**
     * This stays null for a config-built meeting until applyDetails or applyUrl supplies one, and
     * checkMpid-guarded actions depend on it.
     */
    private String mpid;
    private String title;
    private String location;
    /**
     * Both times stay 0 unless a scheduled config or applyDetails sets them.
     */
    private int startTime;
    private int endTime;
    private MeetingType type = MeetingType.UNKNOWN;
    private String attendeeUrl;
    private String hostUrl;
    /**
     * This field is public and mutable. isEnabled and isDisabled only read it, and the DataControl
     * constructor never sets it, so it stays false there.
     */
    public boolean enabled;
    /**
     * The lock stays UNKNOWN unless the config constructor sets DEFAULT or setLockCode maps a
     * received code.
     */
    private LockType lock = LockType.UNKNOWN;

    /**
     * This constructor wraps an existing meeting known only by id. Type and lock stay UNKNOWN, and
     * title, location and URLs stay null until applyDetails or applyUrl fills them.
     */
    protected MeetingPoint(@NonNull final Rtcc rtcc, @NonNull final MeetingService service, @NonNull String mpid, boolean enabled) {
        this.rtcc = rtcc;
        this.service = service;

        this.mpid = mpid;
        this.enabled = enabled;

        this.state = MeetingState.CREATED;
    }

    /**
     * This constructor describes a meeting that does not exist yet. It has no mpid, and its state
     * stays CREATING, so actions that need CREATED or HOSTED are refused until setState moves it
     * on.
     */
    protected MeetingPoint(@NonNull final Rtcc rtcc, @NonNull final MeetingService service, @NonNull final MeetingConfig config) {
        this.rtcc = rtcc;
        this.service = service;

        this.type = config.type;
        this.lock = LockType.DEFAULT;
        this.enabled = true;

        this.title = config.title;
        this.location = config.location;

        // Only a scheduled config carries times, so ad hoc and permanent meetings keep startTime
        // and endTime at 0.
        if (config instanceof MeetingConfig.ScheduledConfig) {
            final MeetingConfig.ScheduledConfig scheduled = (MeetingConfig.ScheduledConfig) config;
            this.endTime = scheduled.endTime;
            this.startTime = scheduled.startTime;
        }
    }

    /**
     * Only the mpid is taken from the control data, and its uid and displayname are not stored on
     * this object.
     */
    protected MeetingPoint(@NonNull final Rtcc rtcc, @NonNull final MeetingService service, @NonNull final DataControl data) {
        this.rtcc = rtcc;
        this.service = service;

        this.mpid = data.mpid;

        this.state = MeetingState.CREATED;
    }

    /**
     * A null uid throws before any other check. A uid that is connected and in the right state but
     * malformed only logs a warning and sends nothing.
     */
    public void accept(final String uid) {
        if (log.isDebugEnabled()) {
            log.debug("accept(%s)", uid);
        }

        if (uid == null) {
            throw ErrorFactory.create("[uid] must not be null");
        }

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkState(log, this, MeetingState.HOSTED, MeetingState.CREATED)) {
            return;
        }

        if (!FieldFormat.UID.matches(uid)) {
            log.warn("[uid] must be [%s] but is [%s]", FieldFormat.UID, uid);
            return;
        }

        // The uid rides in the extra argument of sendWithUid, and the service receives the ACCEPT
        // action, whose code is 2.
        this.service.sendWithUid(mpid, MeetingAction.ACCEPT, uid);
    }

    /**
     * This overload sends CANCEL without a uid, while cancel(String) sends the same action code
     * together with a uid.
     */
    public void cancel() {
        log.debug("cancel()");

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkState(log, this, MeetingState.HOSTED, MeetingState.CREATED)) {
            return;
        }

        this.service.send(mpid, MeetingAction.CANCEL);
    }

    /**
     * Deletion goes through the service's dedicated delete call instead of a MeetingAction, and it
     * is allowed only in CREATED or HOSTED.
     */
    public void delete() {
        log.debug("delete()");

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkMpid(log, this)) {
            return;
        }

        if (!PermissionChecker.checkState(log, this, MeetingState.CREATED, MeetingState.HOSTED)) {
            return;
        }

        this.service.delete(mpid);
    }

    /**
     * This is the only action that also passes in CREATING. service.get returns nothing, so the
     * local fields change only when applyDetails is later called.
     */
    public void details() {
        log.debug("details()");

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkMpid(log, this)) {
            return;
        }

        if (!PermissionChecker.checkState(log, this, MeetingState.CREATING, MeetingState.HOSTED, MeetingState.CREATED)) {
            return;
        }

        this.service.get(mpid);
    }

    /**
     * A null argument is ignored. Otherwise mpid, title, location, times and type are replaced
     * wholesale, nulls included, while lock, URLs, state and enabled are left untouched.
     */
    void applyDetails(@Nullable final MeetingPoint.DataDetails data) {
        if (data == null) {
            return;
        }

        log.debug(data.toString());

        this.mpid = data.mpid;
        this.title = data.title;
        this.location = data.location;
        this.startTime = data.startTime;
        this.endTime = data.endTime;
        this.type = data.type;
    }

    public int getEndTime() {
        return this.endTime;
    }

    @Nullable
    public String getMpid() {
        return this.mpid;
    }

    public boolean isDisabled() {
        return !this.enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * checkCanJoin takes the place of the mpid check used by host, list and delete.
     */
    public void join() {
        log.debug("join()");

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkCanJoin(log, this)) {
            return;
        }

        if (!PermissionChecker.checkState(log, this, MeetingState.HOSTED, MeetingState.CREATED)) {
            return;
        }

        this.service.send(mpid, MeetingAction.JOIN);
    }

    public void host() {
        log.debug("host()");

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkMpid(log, this)) {
            return;
        }

        if (!PermissionChecker.checkState(log, this, MeetingState.HOSTED, MeetingState.CREATED)) {
            return;
        }

        this.service.send(mpid, MeetingAction.HOST);
    }

    public void list() {
        log.debug("list()");

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkMpid(log, this)) {
            return;
        }

        if (!PermissionChecker.checkState(log, this, MeetingState.HOSTED, MeetingState.CREATED)) {
            return;
        }

        this.service.send(mpid, MeetingAction.LIST);
    }

    @Nullable
    public String getLocation() {
        return this.location;
    }

    @NonNull
    public LockType getLock() {
        return this.lock;
    }

    @NonNull
    public Rtcc getRtcc()
    {
        return this.rtcc;
    }

    /**
     * Unlike the other actions, stop has no state check. Once connected and holding an mpid, it
     * sends STOP whatever the local state is, including STOPPED or DELETED.
     */
    public void stop() {
        log.debug("stop()");

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkMpid(log, this)) {
            return;
        }

        this.service.send(mpid, MeetingAction.STOP);
    }

    @Nullable
    public String getTitle() {
        return this.title;
    }

    public int getStartTime() {
        return this.startTime;
    }

    @NonNull
    public MeetingState getState() {
        return this.state;
    }

    @NonNull
    public MeetingType getType() {
        return this.type;
    }

    @Nullable
    public String getAttendeeUrl() {
        return this.attendeeUrl;
    }

    @Nullable
    public String getHostUrl() {
        return this.hostUrl;
    }

    /**
     * The guard order matches accept and deny, and the request carries the CANCEL code (4) with
     * the target uid.
     */
    public void cancel(final String uid) {
        if (log.isDebugEnabled()) {
            log.debug("cancel(%s)", uid);
        }

        if (uid == null) {
            throw ErrorFactory.create("[uid] must not be null");
        }

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkState(log, this, MeetingState.HOSTED, MeetingState.CREATED)) {
            return;
        }

        if (!FieldFormat.UID.matches(uid)) {
            log.warn("[uid] must be [%s] but is [%s]", FieldFormat.UID, uid);
            return;
        }

        this.service.sendWithUid(mpid, MeetingAction.CANCEL, uid);
    }

    public void deny(final String uid) {
        if (log.isDebugEnabled()) {
            log.debug("deny(%s)", uid);
        }

        if (uid == null) {
            throw ErrorFactory.create("[uid] must not be null");
        }

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkState(log, this, MeetingState.HOSTED, MeetingState.CREATED)) {
            return;
        }

        if (!FieldFormat.UID.matches(uid)) {
            log.warn("[uid] must be [%s] but is [%s]", FieldFormat.UID, uid);
            return;
        }

        this.service.sendWithUid(mpid, MeetingAction.DENY, uid);
    }

    /**
     * A badly formatted hash throws IllegalArgumentException before any other check, whereas the
     * uid methods only log and return. The hash then travels in the uid slot of sendWithUid with
     * code 17.
     */
    public void joinWithHash(final String hash) {
        log.debug("join(%s)", hash);

        if (!FieldFormat.HASH.matches(hash)) {
            throw new IllegalArgumentException(String.format("[hash] must be [%s] but is [%s]", FieldFormat.HASH, hash));
        }

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkCanJoin(log, this)) {
            return;
        }

        if (!PermissionChecker.checkState(log, this, MeetingState.HOSTED, MeetingState.CREATED)) {
            return;
        }

        this.service.sendWithUid(mpid, MeetingAction.JOIN_WITH_HASH, hash);
    }

    /**
     * This method runs no status, mpid or state checks of its own. It hands this meeting and fresh
     * default CallParameters to the call object.
     */
    public void startWithDefaults() {
        rtcc.call().startMeeting(this, new Call.CallParameters());
    }

    public void startWith(final Call.CallParameters parameters) {
        if (parameters == null) {
            throw ErrorFactory.create("[parameters] must not be null");
        }

        rtcc.call().startMeeting(this, parameters);
    }

    /**
     * A null argument is ignored. The mpid is overwritten too, so after this call checkMpid sees
     * the delivered id.
     */
    void applyUrl(@Nullable final MeetingPoint.DataUrl data) {
        if (data == null) {
            return;
        }

        log.debug(data.toString());

        this.mpid = data.mpid;
        this.hostUrl = data.hostUrl;
        this.attendeeUrl = data.attendeeUrl;
    }

    public void invite(@Size(min = 1) final String... uids) {
        if (log.isDebugEnabled()) {
            log.debug("invite(%s)", Arrays.toString(uids));
        }

        if (ArgumentChecks.isNull(uids)) {
            throw ErrorFactory.create("[uids] must not be null");
        }

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkState(log, this, MeetingState.HOSTED, MeetingState.CREATED)) {
            return;
        }

        // UidFilter decides which uids remain. A null or empty result logs a warning and sends
        // nothing.
        final String[] names = UidFilter.filter(uids, log);
        if (names == null) {
            log.warn("[uids] must not be null");
            return;
        }
        if (names.length == 0) {
            log.warn("[uids] must not be empty");
            return;
        }

        for (final String uid : names) {
            this.service.sendWithUid(mpid, MeetingAction.INVITE, uid);
        }
    }

    public void lock(final LockType lock) {
        if (log.isDebugEnabled()) {
            log.debug("lock(%s)", lock);
        }

        if (lock == null) {
            throw ErrorFactory.create("[lock] must not be null");
        }

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkMpid(log, this)) {
            return;
        }

        if (!PermissionChecker.checkState(log, this, MeetingState.HOSTED, MeetingState.CREATED)) {
            return;
        }

        // UNKNOWN matches no case, so lock(UNKNOWN) passes every guard yet sends nothing. The
        // local lock field is not changed here and only moves through setLockCode.
        switch (lock) {
            case AUTO_ACCEPT:
                this.service.send(mpid, MeetingAction.AUTOACCEPT);
                break;
            case DEFAULT:
                this.service.send(mpid, MeetingAction.DEFAULT);
                break;
            case LOCKED:
                this.service.send(mpid, MeetingAction.LOCK);
                break;
        }
    }

    // Maps a numeric lock code to its LockType
    void setLockCode(final int code) {
        // Received codes differ from the outgoing action codes. A received 8 becomes LOCKED, while
        // asking for auto-accept sends AUTOACCEPT, whose code is also 8. Any code outside 8 to 10
        // resets the lock to UNKNOWN.
        switch (code) {
            case 8:
                this.lock = LockType.LOCKED;
                break;
            case 9:
                this.lock = LockType.AUTO_ACCEPT;
                break;
            case 10:
                this.lock = LockType.DEFAULT;
                break;
            default:
                this.lock = LockType.UNKNOWN;
                break;
        }
    }

    void setState(@NonNull final MeetingState state) {
        this.state = state;
    }

    /**
     * The config type must equal this meeting's type, so a scheduled meeting cannot be updated
     * with an ad hoc config. The local title, location and times are not changed here.
     */
    public void update(final MeetingConfig config) {
        if (log.isDebugEnabled()) {
            log.debug("update(%s)", config);
        }

        if (config == null) {
            throw ErrorFactory.create("[config] must not be null");
        }

        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) {
            return;
        }

        if (!PermissionChecker.checkMpid(log, this)) {
            return;
        }

        if (!PermissionChecker.checkState(log, this, MeetingState.HOSTED, MeetingState.CREATED)) {
            return;
        }

        if (this.type != config.type) {
            log.warn("Config type must be [%s] but is [%s]", this.type, config.type);
            return;
        }

        // Permanent and ad hoc updates send 0 for both times, and scheduled updates send their own
        // times. The factories only produce these three subclasses, so every factory-made config
        // takes one of the branches.
        if ((config instanceof MeetingConfig.PermanentConfig) || (config instanceof MeetingConfig.AdhocConfig)) {
            this.service.update(this.mpid, config.title, config.location, 0, 0);
        } else if (config instanceof MeetingConfig.ScheduledConfig) {
            this.service.update(
                this.mpid,
                config.title,
                config.location,
                ((MeetingConfig.ScheduledConfig) config).startTime,
                ((MeetingConfig.ScheduledConfig) config).endTime
            );
        }
    }

    /**
     * The private constructor means configs are made only through the three factories, each of
     * which fixes the type. Title and location are stored as given, with no checks.
     */
    public static class MeetingConfig {
        public final MeetingType type;
        public final String title;
        public final String location;

        public static AdhocConfig newAdhoc(final String title, final String location) {
            return new AdhocConfig(title, location);
        }

        public static PermanentConfig newPermanent(final String title, final String location) {
            return new PermanentConfig(title, location);
        }

        /**
         * startTime and endTime are stored without any ordering or range check.
         */
        public static MeetingConfig.ScheduledConfig newScheduled(final String title, final String location, final int startTime, final int endTime) {
            return new MeetingConfig.ScheduledConfig(title, location, startTime, endTime);
        }

        private MeetingConfig(final MeetingType type, final String title, final String location) {
            this.type = type;
            this.title = title;
            this.location = location;
        }

        public static class ScheduledConfig extends MeetingConfig {
            public final int startTime;
            public final int endTime;

            private ScheduledConfig(final String title, final String location, final int startTime, final int endTime) {
                super(MeetingType.SCHEDULED, title, location);
                this.startTime = startTime;
                this.endTime = endTime;
            }

            @Override
            public String toString() {
                return "Scheduled{" +
                        "type=" + this.type +
                        ", title='" + this.title + '\'' +
                        ", location='" + this.location + '\'' +
                        ", startTime=" + this.startTime +
                        ", endTime=" + this.endTime +
                        '}';
            }
        }

        public static class PermanentConfig extends MeetingConfig {
            private PermanentConfig(final String title, final String location) {
                super(MeetingType.PERMANENT, title, location);
            }

            @Override
            public String toString() {
                return "Permanent{" +
                        "type=" + this.type +
                        ", title='" + this.title + '\'' +
                        ", location='" + this.location + '\'' +
                        '}';
            }
        }

        public static class AdhocConfig extends MeetingConfig {
            private AdhocConfig(final String title, final String location) {
                super(MeetingType.ADHOC, title, location);
            }

            @Override
            public String toString() {
                return "Adhoc{" +
                        "type=" + this.type +
                        ", title='" + this.title + '\'' +
                        ", location='" + this.location + '\'' +
                        '}';
            }
        }
    }

    @Keep
    public static final class DataDetails {
        public final String mpid;
        final MeetingType type;
        final String title;
        final String location;
        final int startTime;
        final int endTime;

        @Keep
        protected DataDetails(final String mpid, final int type, final String title, final String location, final int startTime, final int endTime) {
            this.mpid = mpid;
            this.title = title;
            this.location = location;
            this.startTime = startTime;
            this.endTime = endTime;
            // Numeric type code: 1 scheduled, 2 ad hoc, anything else permanent
            switch (type) {
                case 1:
                    this.type = MeetingType.SCHEDULED;
                    break;
                case 2:
                    this.type = MeetingType.ADHOC;
                    break;
                // This default makes any code other than 1 or 2, including 0, become PERMANENT.
                // DataDetails therefore never carries UNKNOWN, and applyDetails always replaces an
                // UNKNOWN type.
                default:
                    this.type = MeetingType.PERMANENT;
                    break;
            }
        }

        @Override
        public String toString() {
            return "DataDetails{" +
                    "mpid='" + this.mpid + '\'' +
                    ", type=" + this.type +
                    ", title='" + this.title + '\'' +
                    ", location='" + this.location + '\'' +
                    ", startTime=" + this.startTime +
                    ", endTime=" + this.endTime +
                    '}';
        }
    }

    /**
     * In this file, only the DataControl constructor of MeetingPoint reads this class, and it uses
     * only mpid.
     */
    @Keep
    public static final class DataControl {
        public final String mpid;
        public final String uid;
        public final String displayname;

        @Keep
        protected DataControl(final String mpid, final String uid, final String displayname) {
            this.mpid = mpid;
            this.uid = uid;
            this.displayname = displayname;
        }

        @Override
        public String toString() {
            return "DataControl{" +
                    "mpid='" + this.mpid + '\'' +
                    ", uid='" + this.uid + '\'' +
                    ", displayname='" + this.displayname + '\'' +
                    '}';
        }
    }

    /**
     * The toString label urlOfHost names the hostUrl field.
     */
    @Keep
    public static final class DataUrl {
        public final String mpid;
        final String hostUrl;
        final String attendeeUrl;

        @Keep
        protected DataUrl(final String mpid, final String hostUrl, final String attendeeUrl) {
            this.mpid = mpid;
            this.hostUrl = hostUrl;
            this.attendeeUrl = attendeeUrl;
        }

        @Override
        public String toString() {
            return "DataUrl{" +
                    "mpid='" + this.mpid + '\'' +
                    ", urlOfHost='" + this.hostUrl + '\'' +
                    ", attendeeUrl='" + this.attendeeUrl + '\'' +
                    '}';
        }
    }

    /**
     * UNKNOWN is the initial value for meetings built from an id or from DataControl. Config-built
     * meetings and applyDetails never produce it.
     */
    public enum MeetingType {
        UNKNOWN,
        ADHOC,
        PERMANENT,
        SCHEDULED
    }

    /**
     * Each action carries a fixed numeric code that is not in declaration order. For example,
     * JOIN_WITH_HASH is 17 and LIST is 10, and the service receives the whole enum value.
     */
    enum MeetingAction {
        HOST(0),
        JOIN(1),
        JOIN_WITH_HASH(17),
        ACCEPT(2),
        DENY(3),
        CANCEL(4),
        STOP(5),
        INVITE(6),
        LOCK(7),
        AUTOACCEPT(8),
        DEFAULT(9),
        LIST(10);

        public final int code;

        MeetingAction(final int code) {
            this.code = code;
        }
    }

    /**
     * No code in this file assigns STOPPED or DELETED directly. They can only arrive through
     * setState or the package-private field.
     */
    public enum MeetingState {
        CREATING,
        CREATED,
        HOSTED,
        STOPPED,
        DELETED
    }

    public enum LockType {
        UNKNOWN,
        DEFAULT,
        LOCKED,
        AUTO_ACCEPT
    }

    /**
     * Every request from MeetingPoint goes through these five methods, and all of them return
     * void, so results come back only through the apply methods and setters. defaultService is an
     * implicitly static constant, so one shared instance is created when the interface
     * initialises.
     */
    interface MeetingService {
        MeetingService defaultService = new DefaultMeetingService();

        void update(String mpid, String title, String location, int startTime, int endTime);

        void send(String mpid, MeetingAction action);

        void sendWithUid(String mpid, MeetingAction action, String uid);

        void delete(String mpid);

        void get(String mpid);
    }
}
