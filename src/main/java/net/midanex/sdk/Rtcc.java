/*
 * Rtcc is a process-wide singleton that loads the native library, owns the connection state
 * machine and routes every native callback to the feature module that handles it. Callers must run
 * init once, then connect with a Presence builder. connect moves the status to CONNECTING and
 * configures the native layer. Native events then trigger authentication, the move to CONNECTED,
 * or a disconnection. disconnect(Error) records a reason and asks the native side to stop, while
 * teardown() marks DISCONNECTING and starts a TeardownRunnable. teardownInternal releases
 * everything and posts the reason and then IDLE on the EventBus, which is built on the main
 * looper. The jni_ callbacks and teardownInternal are synchronized on the instance, so they never
 * interleave.
 */
package net.midanex.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.midanex.sdk.event.EventBus;
import net.midanex.sdk.util.PermissionChecker;
import net.midanex.sdk.internal.protocol.CallParam;
import net.midanex.sdk.internal.protocol.Command;
import net.midanex.sdk.internal.protocol.EventCommand;
import net.midanex.sdk.internal.protocol.EventParam;
import net.midanex.sdk.internal.protocol.MeetingPointAction;
import net.midanex.sdk.internal.protocol.MeetingPointCommand;
import net.midanex.sdk.internal.protocol.MeetingPointError;
import net.midanex.sdk.internal.protocol.MeetingPointEvent;
import net.midanex.sdk.internal.protocol.NetworkType;
import net.midanex.sdk.internal.protocol.RegistrationStatus;
import net.midanex.sdk.internal.protocol.ShareParam;
import net.midanex.sdk.internal.protocol.VideoParam;
import net.midanex.sdk.internal.system.NetworkProbe;
import net.midanex.sdk.util.DeviceInfo;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.Logger.LogCategory;
import net.midanex.sdk.util.Permission;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

@Keep
public final class Rtcc {

    /**
     * Matches the first <local ...addr="..." .../> element and captures the address in group 1;
     * the lazy quantifiers stop at the first closing quote.
     */
    private static final Pattern PATTERN_IP;
    /**
     * URL template for the HAP request; HAP_PATTERN inside it is replaced by the numeric id that
     * the native layer passes to jni_getHap.
     */
    private static final String HAP_DEFAULT = "https://hap{#}.callcloud.example/v3/rtcc/mobile/";
    private static final String HAP_PATTERN = "{#}";
    /**
     * Retry limit checked in the 4432 branch of jni_eventCB; reaching it tears the connection down
     * with NETWORK_ERROR.
     */
    private static final int MAX_CONNECTION_RETRY_COUNT = 100;

    private static final Logger log;

    /**
     * Volatile so the double-checked locking in init publishes a fully built instance; it keeps
     * only the application context, not the Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile Rtcc instance;

    /**
     * Checked by PermissionChecker in the constructor before the native library is loaded.
     */
    @NonNull
    public static final Permission[] REQUIRED_PERMISSIONS = new Permission[]{
            Permission.INTERNET,
    };

    /**
     * Assigned once in the static initializer, together with VERSION_NAME.
     */
    public static int VERSION_CODE;
    public static String VERSION_NAME;

    /**
     * Always the application context, taken in the constructor, so the singleton never holds on to
     * the Activity passed to init.
     */
    @NonNull
    final Context context;

    /**
     * Dependencies:
     */
    @NonNull
    final NativeInterface nativeInterface;

    @NonNull
    final EventBus bus;

    /**
     * Status:
     */
    @NonNull
    final private Bundle extras = new Bundle();
    /**
     * Volatile because status() can be read from any thread; it is written only through
     * updateStatus, which also posts each change on the bus.
     */
    @NonNull
    volatile Status status = Status.IDLE;
    /**
     * Null while IDLE; set by connect and cleared by teardownInternal. Native callbacks and
     * detectIpAddress read it.
     */
    Presence user;
    /**
     * Toggled only by goToBackground and goToForeground, and only while CONNECTED.
     */
    boolean isInBackground = false;
    @NonNull
    private final StatsModule statsModule;
    @NonNull
    private final UtilsModule utilsModule;
    /**
     * Reset to 0 by connect and by the 4544 event; incremented by each 4432 event.
     */
    private int connectionRetryCount;
    /**
     * Reason that teardownInternal posts instead of DISCONNECTED; it is set by disconnect(Error)
     * and teardown(Error) and cleared after posting.
     */
    private Error pendingDisconnectionReason;
    /**
     * Modules:
     */
    @NonNull
    private final RosterModule rosterModule;
    @NonNull
    private final PresenceModule presenceModule;
    @NonNull
    private final DataChannel dataChannelModule;
    @NonNull
    private final MeetingPointModule meetingPointModule;
    @NonNull
    private final AcdModule acdModule;
    @NonNull
    private final CallLifecycle callModule;

    static {
        // Logs build information once, when the class is first loaded.
        Log.i("Rtcc", String.format("Version:%s, Code:%d, " +
                        "Date:%s, " +
                        "Git:#%s, Mucl:%d, Type:%s",
                "2.3.0",
                2030000,
                "2020-05-20 09:03:17 UTC",
                "72e1a77",
                145503808,
                "release"
        ));
        VERSION_CODE = 2030000;
        VERSION_NAME = "2.3.0";
        log = Logger.get(LogCategory.ENGINE);
        PATTERN_IP = Pattern.compile("<local.+?addr=\"(.+?)\".*/>");
    }

    /**
     * The order matters here. Permissions are checked and the native library is loaded (which also
     * schedules NativeInitializer) before any module is built. If loading fails, the constructor
     * throws and init leaves instance null. Every module except UtilsModule receives this
     * instance.
     */
    Rtcc(@NonNull Context activityContext, @NonNull NativeInterface nativeInterface, @NonNull EventBus bus)
            throws RuntimeException {

        this.context = activityContext.getApplicationContext();
        this.nativeInterface = nativeInterface;
        this.bus = bus;
        PermissionChecker.check(log, activityContext, Rtcc.class.getSimpleName(), REQUIRED_PERMISSIONS);
        loadLibrary();

        this.rosterModule = new RosterModule(this, RosterModule.Mode.DEFAULT);
        this.presenceModule = new PresenceModule(this, PresenceModule.Mode.DEFAULT);
        this.dataChannelModule = new DataChannel(this, DataChannel.Mode.DEFAULT);
        this.meetingPointModule = new MeetingPointModule(this, MeetingPointModule.Mode.DEFAULT);
        this.statsModule = new StatsModule(this, StatsModule.Mode.DEFAULT);
        this.utilsModule = new UtilsModule(UtilsModule.Mode.DEFAULT);
        this.acdModule = new AcdModule(this, AcdModule.Mode.DEFAULT);
        this.callModule = new CallLifecycle(this, CallLifecycle.Mode.DEFAULT);
        // Routes native log output through NativeLogListener, and the next line passes the NATIVE
        // logger's level to the native setCallMode.
        Logger.get(LogCategory.NATIVE).setCallback(new NativeLogListener(this));
        nativeInterface.setCallMode(Logger.get(LogCategory.NATIVE).getLevel());
    }

    /**
     * Picks the native authentication call from the runtime type of user: token, six-digit or
     * external. The network type and id are probed at call time. The token is masked in the debug
     * log. An unrecognised user type is only logged, so the status stays CONNECTING. It is called
     * only from the 4519 event while CONNECTING.
     */
    private void authenticate() {
        int networkId = NetworkProbe.getNetworkId(context);
        int networkType = NetworkProbe.getNetworkType(context);
        String appId = user.getAppId();
        if (user instanceof Presence.TokenUser) {
            String token = ((Presence.TokenUser) user).getToken();
            if (log.isDebugEnabled())
                log.debug("authenticateInternal(appid=%s, token=%s, type=%s, id=%d)", appId, "***", NetworkType.describe(networkType), networkId);
            nativeInterface.authenticateWithToken(appId, token, networkType, networkId);
        } else if (user instanceof Presence.SixDigitsUser) {
            String uid = ((Presence.SixDigitsUser) user).getUid();
            String suffix = ((Presence.SixDigitsUser) user).getSuffix();
            if (log.isDebugEnabled())
                log.debug("authenticateSixDigits(appid=%s, uid=%s, suffix=%s, type=%s, id=%d)", appId, uid, suffix, NetworkType.describe(networkType), networkId);
            nativeInterface.authenticateSixDigits2(appId, uid, suffix, networkType, networkId);
        } else if (user instanceof Presence.ExternalUser) {
            String uid = ((Presence.ExternalUser) user).getUid();
            String suffix = ((Presence.ExternalUser) user).getSuffix();
            if (log.isDebugEnabled())
                log.debug("authenticateExternal(appid=%s, uid=%s, suffix=%s, type=%s, id=%d)", appId, uid, suffix, NetworkType.describe(networkType), networkId);
            nativeInterface.authenticateExternal2(appId, uid, suffix, networkType, networkId);
        } else
            log.error("authenticate() error: Unknown user " + user);
    }

    /**
     * Returns null for a null or empty input or when no element matches. On a match it also stores
     * the address on the current user, if there is one, which later lets disconnect() tell whether
     * the HAP step has succeeded.
     */
    @Nullable
    private static String detectIpAddress(String string) {
        if (TextUtils.isEmpty(string))
            return null;
        // Newlines become spaces because '.' in PATTERN_IP does not match line terminators;
        // without this, an element split across lines would not be found.
        String cleaned = string.replaceAll("\n", " ");
        Matcher matcher = PATTERN_IP.matcher(cleaned);
        if (matcher.find()) {
            try {
                String localIp = matcher.group(1);
                Presence user = Rtcc.instance().user;
                if (user != null) {
                    user.setLocalIp(localIp);
                }
                return localIp;
            } catch (IllegalStateException ignored) {
            }
        }
        return null;
    }

    /**
     * Replaces the {#} placeholder of the default HAP URL with the given id and appends the user path.
     */
    @NonNull
    private static String generateHapFromUserInput(@Nullable String hostPath, int hapId) {
        String hap = HAP_DEFAULT.replace(HAP_PATTERN, String.valueOf(hapId));
        if (TextUtils.isEmpty(hostPath))
            return hap;
        // Leading slashes are stripped so they do not repeat the template's trailing slash. For
        // example, hostPath "/foo/bar" with id 2 gives the template with {#} replaced by 2,
        // followed by "foo/bar". A null or empty hostPath returns the filled template alone.
        hostPath = hostPath.replaceAll("^/+", "");
        return hap + hostPath;
    }

    /**
     * A null context throws NullPointerException. Only the first call creates the instance, with
     * the default native interface and a main-looper EventBus; later calls, even with another
     * context, do nothing.
     */
    public static void init(Context context) {
        if (context == null)
            throw new NullPointerException("[context] parameter must not be null");
        if (instance == null) {
            synchronized (Rtcc.class) {
                if (instance == null) {
                    instance = new Rtcc(context, NativeInterface.DEFAULT, new EventBus(Looper.getMainLooper()));
                }
            }
        }
    }

    /**
     * Throws AssertionError until init has created the instance.
     */
    @NonNull
    public static Rtcc instance() {
        if (instance == null)
            throw new AssertionError("Rtcc.init(Context) must be called before!");
        return instance;
    }

    @Keep
    static String jni_getHap(int id) {
        Presence user = Rtcc.instance().user;
        if (user == null)
            return null;
        String hap = generateHapFromUserInput(user.getHostPath(), id);
        try {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor()
                    .setLevel(log.isDebugEnabled() ?
                            HttpLoggingInterceptor.Level.BODY :
                            HttpLoggingInterceptor.Level.BASIC);
            Response response = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .build()
                    .newCall(new Request.Builder().url(hap).build())
                    .execute();
            if (response.isSuccessful()) {
                String string = response.body().string();
                // string() has already read the whole body, so closing it here only frees the
                // connection.
                response.body().close();
                detectIpAddress(string);
                return string;
            }
            response.close();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            log.error("Error getHap(%s) %s", hap, e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Native hook that delegates to NetworkProbe using this class's logger.
     */
    @Keep
    static String jni_getLocalIp() {
        return NetworkProbe.getLocalIp(log);
    }

    /**
     * An UnsatisfiedLinkError is turned into the exception built by NetworkProbe.createLoadError
     * and thrown, so Rtcc construction fails. NativeInitializer runs on the AsyncTask executor
     * only after the library is loaded.
     */
    private void loadLibrary() {
        try {
            log.info("Loading Rtcc native library [libRtcc.so] for process pid=%d", android.os.Process.myPid());
            System.loadLibrary("Rtcc");
            AsyncTask.execute(new NativeInitializer(this));
        } catch (UnsatisfiedLinkError ule) {
            throw NetworkProbe.createLoadError(context, ule);
        }
    }

    /**
     * Records the reason first so that teardownInternal posts it instead of DISCONNECTED.
     */
    private void teardown(@NonNull Error error) {
        pendingDisconnectionReason = error;
        teardown();
    }

    /**
     * Synchronized, so it cannot run in the middle of a JNI callback. It does nothing when already
     * IDLE, which makes repeated teardowns harmless. Otherwise it releases the native side, clears
     * the user, releases any active call and resets the ACD, meeting point and presence modules.
     * It then posts the Error (DISCONNECTED if no reason was recorded) before the IDLE status, so
     * subscribers see why the session ended before they see it end.
     */
    final synchronized void teardownInternal() {
        Error reason = pendingDisconnectionReason;
        if (status == Status.IDLE)
            return;
        nativeInterface.release();
        if (user != null) {
            user.clear();
            user = null;
        }
        if (this.callModule.activeCall != null) {
            this.callModule.activeCall.release();
        }
        this.meetingPointModule.reset();
        this.acdModule.reset();
        this.presenceModule.reset();
        bus.post(reason == null ? Error.DISCONNECTED : reason);
        pendingDisconnectionReason = null;
        updateStatus(Status.IDLE);
    }

    /**
     * Posts nothing when the status does not change, so listeners never get the same status twice
     * in a row. Entering NETWORK_LOST also resets the ACD module.
     */
    private void updateStatus(@NonNull Status status) {
        if (this.status == status) {
            return;
        }
        this.status = status;
        switch (status) {
            case NETWORK_LOST:
                this.acdModule.reset();
                break;
        }
        bus.post(status);
    }

    @NonNull
    public AcdModule acd() {
        return acdModule;
    }

    /**
     * Forces the native link down without changing the status or recording a reason.
     */
    void brutalDisconnect() {
        log.debug("brutalDisconnect()");
        nativeInterface.forceDisconnect();
    }

    @NonNull
    public EventBus bus() {
        return this.bus;
    }

    @NonNull
    public CallLifecycle call() {
        return callModule;
    }

    /**
     * A null builder throws NullPointerException, and any status other than IDLE throws
     * IllegalStateException. CONNECTING is posted, the user is stored and the retry count is reset
     * before the native layer is initialized. Authentication is not sent here: it happens when the
     * native side reports the 4519 event. The returned user is the one built from the builder,
     * cast to its type U.
     */
    @NonNull
    public <U extends Presence> U connect(Presence.Builder<U, ?> builder) {
        if (log.isDebugEnabled())
            log.debug("connect(%s)", builder);
        if (builder == null)
            throw new NullPointerException("[builder] must not be null");
        if (!PermissionChecker.checkStatus(Rtcc.log, this, Status.IDLE))
            throw new IllegalStateException("Cannot connect a user if not " + Status.IDLE.name());
        Presence user = Presence.create(builder);
        updateStatus(Status.CONNECTING);
        this.user = user;
        this.connectionRetryCount = 0;
        // The three integer options are passed to the native layer as fixed values; secure and
        // auto-reconnect come from the user.
        nativeInterface.initialize(instance, 2, 3, 0, user.isSecure(), user.isAutoReconnect());
        nativeInterface.setSession(String.valueOf(DeviceInfo.getPlatformCode()), NetworkProbe.getDeviceModel(), DeviceInfo.getAppVersion(context));
        nativeInterface.setUserInfo(DeviceInfo.getPackageName(context), user.getHostPath());
        return (U) user;
    }

    @NonNull
    public Context context() {
        return this.context;
    }

    /**
     * @return the data channel module.
     */
    @NonNull
    public DataChannel dataChannel() {
        return dataChannelModule;
    }

    /**
     * Disconnects the current user; what happens depends on the current {@link Status}.
     */
    public void disconnect() {
        // Does nothing, apart from what checkStatus does, when IDLE; every other status has its
        // own path below.
        log.debug("disconnect()");
        if (!PermissionChecker.checkStatus(log, this, Status.CONNECTING, Status.CONNECTED, Status.NETWORK_LOST, Status.DISCONNECTING)) {
            return;
        }

        switch (status) {
            case CONNECTING:
                // A local IP is present only after a successful HAP response. With one, the native
                // side is asked to disconnect; without one, the native disconnect is skipped and
                // teardown starts directly.
                if (user.getLocalIp() != null) {
                    disconnect(Error.DISCONNECTED);
                } else {
                    teardown(Error.DISCONNECTED);
                }
                break;
            case CONNECTED:
                // If the connectivity check fails, the call returns and the session stays
                // CONNECTED.
                if (!PermissionChecker.checkConnectivity(log, this)) {
                    return;
                }
                disconnect(Error.DISCONNECTED);
                break;
            case NETWORK_LOST:
                // Here the connectivity result is ignored. The native disconnect is requested and
                // teardown is started right away, both with DISCONNECTED.
                PermissionChecker.checkConnectivity(log, this);
                disconnect(Error.DISCONNECTED);
                teardown(Error.DISCONNECTED);
                break;
            case DISCONNECTING:
                // A second disconnect while already DISCONNECTING forces the teardown instead of
                // waiting for the native side.
                teardown(Error.DISCONNECTED);
                break;
        }
    }

    /**
     * @return an extras Bundle that application can contextually use to persist some data.
     */
    @NonNull
    public Bundle extras() {
        return extras;
    }

    /**
     * Puts the SDK in background mode. Only allowed while {@link Status#CONNECTED}.
     */
    public void goToBackground() {
        log.debug("goToBackground()");
        if (isInBackground) {
            log.warn("Rtcc is already in [background]");
            return;
        }
        if (!PermissionChecker.checkStatus(log, this, Status.CONNECTED)) {
            return;
        }
        isInBackground = true;
        // With a current call, the native link is also force-disconnected after entering the
        // background; without one, only enterBackground is sent.
        if (callModule.current() != null) {
            // An active call's link is dropped when going to background.
            nativeInterface.enterBackground();
            nativeInterface.forceDisconnect();
        } else {
            nativeInterface.enterBackground();
        }
    }

    /**
     * If already in foreground than it will have no effect and will return right away.
     */
    public void goToForeground() {
        log.debug("goToForeground()");
        if (!isInBackground) {
            log.warn("Rtcc is already in [foreground]");
            return;
        }
        if (!PermissionChecker.checkStatus(log, this, Status.CONNECTED)) {
            return;
        }
        isInBackground = false;
        nativeInterface.resume();
    }

    public boolean isInBackground() {
        return isInBackground;
    }

    /**
     * The ACD, audio and data-channel callbacks below are synchronized on this instance and only
     * forward their arguments to the matching module.
     */
    @Keep
    protected synchronized void jni_acdQueueCB(int position, int members) {
        log.debug("acdPositionCB(index=%d, length=%d)", position, members);
        acdModule.onQueueChanged(position, members);
    }

    @Keep
    protected synchronized void jni_acdReadyCB(String uid) {
        log.debug("acdReadyCB(uid=%s)", uid);
        acdModule.onReady(uid);
    }

    /**
     * The audio state is forwarded only when PermissionChecker accepts the current active call.
     */
    @Keep
    synchronized void jni_audioCB(boolean active) {
        log.debug("audioCB(start=%b)", active);
        if (PermissionChecker.checkActiveCall(log, this.callModule.activeCall)) {
            callModule.onAudio(active);
        }
    }

    @Keep
    synchronized void jni_audioFrameLengthCB(int frameLength) {
        log.debug("audioFrameLengthCB(frameLength=%d)", frameLength);
        callModule.onAudioFrameLength(frameLength);
    }

    @Keep
    synchronized void jni_audioFrequencyCB(int frequency) {
        log.debug("audioFrequencyCB(frequency=%d)", frequency);
        callModule.onAudioFrequency(frequency);
    }

    /**
     * Three command codes are accepted and all go to onCall unchanged; only the log format
     * differs. Any other code is logged as unexpected and dropped.
     */
    @Keep
    synchronized void jni_callCB(int cmd, int callId, int param, String string) {
        switch (cmd) {
            case 28928:
            case 29440:
                log.debug("callCB(cmd=%s, callId=%d, param=%x, string=%s)", Command.describe(cmd), callId, param, string);
                callModule.onCall(cmd, callId, param, string);
                break;
            case 24832:
                log.debug("callCB(cmd=%s, callId=%d, param=%s, string=%s)", Command.describe(cmd), callId, CallParam.describe(param), string);
                callModule.onCall(cmd, callId, param, string);
                break;
            default:
                log.unexpected("callCB(cmd=%x, callId=%d, param=%x, string=%s) Unknown cmd", cmd, callId, param, string);
        }
    }

    @Keep
    synchronized void jni_dataChannelAckCB(int id, int off, String uid) {
        if (log.isDebugEnabled())
            log.debug("dataChannelAckCB(id=%d, flag=%d, uid=%s)", id, off, uid);
        dataChannelModule.onAck(id, off, uid);
    }

    @Keep
    synchronized void jni_dataChannelCB(int id, String uid, byte[] bytes) {
        // The debug guard avoids formatting the payload when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("dataChannelCB(id=%d, uid=%s, payload=%s)", id, uid, DataChannel.payloadToString(bytes));
        }
        dataChannelModule.onMessage(id, uid, bytes);
    }

    @Keep
    synchronized void jni_dataChannelInBandCB(byte[] bytes) {
        if (log.isDebugEnabled())
            log.debug("dataChannelInbandCB(payload=%s)", DataChannel.payloadToString(bytes));
        dataChannelModule.onInBandMessage(bytes);
    }

    /**
     * Connection state machine that drives the status from the native events. Command 4352 carries
     * a sub-event in param, 4608 ends the session with BAD_CREDENTIALS, 5376 is only logged, and
     * any other command is logged as unexpected.
     */
    @Keep
    synchronized void jni_eventCB(int cmd, int param, String string) {
        switch (cmd) {
            case 4352:
                log.debug("eventCB(cmd=%s, param=%s, string=%s) status=%s", EventCommand.describe(cmd), EventParam.describe(param), string, status);
                switch (param) {
                    case 4384:
                        // Hands this instance to the user object.
                        user.attach(this);
                        break;
                    case 4448:
                        break;
                    // Ignored while DISCONNECTING, so a late event cannot revive a session that is
                    // closing. Otherwise it resets the retry count and enters CONNECTED, which
                    // also returns a session from NETWORK_LOST. It then applies the display name
                    // from the event, or resets it when the string is null or empty.
                    case 4544:
                        if (status == Status.DISCONNECTING)
                            break;
                        connectionRetryCount = 0;
                        if (status != Status.CONNECTED)
                            updateStatus(Status.CONNECTED);
                        if (user != null) {
                            if (!TextUtils.isEmpty(string)) {
                                log.warn("Overriding display name: " + string);
                                user.setDisplayName(string);
                            } else {
                                user.resetDisplayName();
                            }
                        }
                        break;
                    case 4519:
                        // Authentication is sent only while CONNECTING; a repeat of this event in
                        // any other status is ignored.
                        if (status == Status.CONNECTING) {
                            authenticate();
                        }
                        break;
                    case 4515: {
                        // Tears down with NETWORK_ERROR straight away, without asking the native
                        // layer to disconnect; 4516 does the same.
                        teardown(Error.NETWORK_ERROR);
                        break;
                    }
                    case 4516: {
                        teardown(Error.NETWORK_ERROR);
                        break;
                    }
                    case 4545: {
                        // Asks the native layer to disconnect and keeps NETWORK_ERROR pending; the
                        // 4368 event in DISCONNECTING later starts the teardown that posts it.
                        disconnect(Error.NETWORK_ERROR);
                        break;
                    }
                    case 4432: {
                        // The count is compared before it is incremented. Starting from 0, events
                        // 1 to 101 only log the new count, and the 102nd event sees 101 > 100 and
                        // tears down.
                        if (connectionRetryCount++ > MAX_CONNECTION_RETRY_COUNT) {
                            log.warn("Maximum connection retry count reached, disconnecting to preserve battery.");
                            teardown(Error.NETWORK_ERROR);
                        } else {
                            log.warn("Connection retry count = " + connectionRetryCount);
                        }
                        break;
                    }
                    case 4368: {
                        // The reaction depends on the status. CONNECTED becomes NETWORK_LOST and
                        // keeps the session, CONNECTING tears down with NETWORK_ERROR,
                        // DISCONNECTING finishes the teardown with whatever reason is pending, and
                        // IDLE or NETWORK_LOST ignore the event.
                        switch (status) {
                            case CONNECTED:
                                updateStatus(Status.NETWORK_LOST);
                                break;
                            case CONNECTING:
                                teardown(Error.NETWORK_ERROR);
                                break;
                            case DISCONNECTING:
                                teardown();
                                break;
                        }
                        break;
                    }
                    default:
                        log.unexpected("eventCB(cmd=%s, param=%x, string=%s) status=%s Unknown param", EventCommand.describe(cmd), param, string, status);
                }
                break;
            case 4608:
                log.debug("eventCB(cmd=%s, param=%x, string=%s) error=%s", EventCommand.describe(cmd), param, string, Error.BAD_CREDENTIALS.name(), status);
                // Records BAD_CREDENTIALS and asks for a native disconnect, then starts teardown
                // at once. Since the status is already DISCONNECTING, teardown() posts no new
                // status.
                disconnect(Error.BAD_CREDENTIALS);
                teardown();
                break;
            case 5376:
                log.debug("eventCB(cmd=%s, param=%x, string=%s) status=%s", EventCommand.describe(cmd), param, string, status);
                break;
            default:
                log.unexpected("eventCB(cmd=%x, param=%x, string=%s) status=%s Unknown cmd", cmd, param, string, status);
        }
    }

    /**
     * The floor, participant and participants events reach the active call's network handler only
     * if a call is active; otherwise they are dropped.
     */
    @Keep
    synchronized void jni_floorCB(int[] floor) {
        if (log.isDebugEnabled())
            log.debug("floorCB(%s)", Arrays.toString(floor));
        Call activeCall = callModule.activeCall;
        if (activeCall != null) {
            activeCall.network.onFloor(floor);
        }
    }

    @Keep
    synchronized void jni_meetingpointCB(int cmd, int param, Object data) {
        // One command code goes to onEvent and the other to onResponse, with param described
        // differently in each log; unknown codes are dropped.
        switch (cmd) {
            case 12288:
                log.debug("meetingpointCB(cmd=%s, param=%s, data=%s)", MeetingPointCommand.describe(cmd), MeetingPointEvent.describe(param), String.valueOf(data));
                meetingPointModule.onEvent(param, data);
                break;
            case 12304:
                log.debug("meetingpointCB(cmd=%s, param=%s, data=%s)", MeetingPointCommand.describe(cmd), MeetingPointAction.describe(param), String.valueOf(data));
                meetingPointModule.onResponse(param, data);
                break;
            default:
                log.unexpected("meetingpointCB(cmd=%x, param=%x, data=%s) Unknown cmd", cmd, param, String.valueOf(data));
        }
    }

    @Keep
    synchronized void jni_meetingpointErrorCB(int cmd, int id, String mpid, @Nullable String msg) {
        switch (cmd) {
            case 12288:
                log.debug("meetingpointErrorCB(cmd=%s, action=%s, mpid=%s, message=%s)", MeetingPointCommand.describe(cmd), MeetingPointError.describe(id), mpid, msg);
                break;
            case 12304:
                log.debug("meetingpointErrorCB(cmd=%s, action=%s, mpid=%s, message=%s)", MeetingPointCommand.describe(cmd), MeetingPointError.describe(id), mpid, msg);
                break;
            default:
                log.unexpected("meetingpointErrorCB(cmd=%x, action=%x, mpid=%s, message=%s) Unknown cmd", cmd, id, mpid, msg);
        }
        // Unlike the other dispatchers, this one forwards to onError for every command, including
        // unknown ones, after logging.
        meetingPointModule.onError(cmd, id, mpid, msg);
    }

    @Keep
    synchronized void jni_participantCB(int id, boolean isDeafened, boolean isMuted, boolean administrator, boolean isSendingVideo,
                                        boolean isTalking, boolean isLockedOut) {
        if (log.isDebugEnabled())
            log.debug("participantCB(id=%d, isDeafened=%b, isMuted=%b, isAdmin=%b, isSendingVideo=%b, isTalking=%b, isLocked=%b", id, isDeafened, isMuted, administrator, isSendingVideo, isTalking, isLockedOut);
        Call activeCall = callModule.activeCall;
        if (activeCall != null) {
            activeCall.network.onParticipant(id, isDeafened, isMuted, administrator, isSendingVideo, isTalking, isLockedOut);
        }
    }

    @Keep
    synchronized void jni_participantsCB(int timeCode, @Nullable Participant[] moderators) {
        if (log.isDebugEnabled())
            log.debug("participantsCB(userId=%d, participants=%s)", timeCode, Arrays.toString(moderators));
        Call activeCall = callModule.activeCall;
        if (activeCall != null) {
            activeCall.network.onParticipants(timeCode, moderators);
        }
    }

    @Keep
    synchronized void jni_pointerCB(float x, float y, int style) {
        if (log.isDebugEnabled())
            log.debug("pointerCB(x=%.4f, y=%.4f, flag=%d)", x, y, style);
        callModule.onPointer(x, y, style);
    }

    @Keep
    synchronized void jni_presenceCB(int index, int status, int presenceTimeCode, String uid, boolean isDelete) {
        log.debug("presenceCB(index=%d, value=%d, length=%d, uid=%s, isRoster=%b)", index, status, presenceTimeCode, uid, isDelete);
        // Updates without a uid are dropped before they reach the presence module.
        if (uid == null) {
            log.debug("[uid] must not be null");
            return;
        }
        presenceModule.onPresence(index, status, presenceTimeCode, uid, isDelete);
    }

    @Keep
    synchronized void jni_rosterCB(int rosterTimeCode, int rosterLength) {
        log.debug("rosterCB(delta=%d, rosterLength=%d)", rosterTimeCode, rosterLength);
        presenceModule.onRoster(rosterTimeCode, rosterLength);
    }

    @Keep
    synchronized void jni_shareCB(int cmd, int param) {
        switch (cmd) {
            case 37635:
            case 37636:
                log.debug("shareCB(cmd=%s, param=%s)", Command.describe(cmd), ShareParam.describe(param));
                callModule.onShare(cmd, param);
                break;
            default:
                log.unexpected("shareCB(cmd=%x, param=%x) Unknown cmd", cmd, param);
        }
    }

    @Keep
    synchronized void jni_userRegistrationCB(int status, int length) {
        log.debug("userRegistrationCB(status=%s, length=%d)", RegistrationStatus.describe(status), length);
        // Forwards to the connected user; the status passed in is the registration status, not the
        // connection status.
        user.onRegistration(status, length);
    }

    @Keep
    synchronized void jni_videoCB(int cmd, int param) {
        // One code reports the local video state to onSelfVideo; the two others go to onVideo with
        // their command.
        switch (cmd) {
            case 37392:
                log.debug("videoCB(cmd=%s, param=%s)", Command.describe(cmd), VideoParam.describe(param));
                callModule.onSelfVideo(param);
                break;
            case 37424:
            case 37440:
                log.debug("videoCB(cmd=%s, param=%s)", Command.describe(cmd), ShareParam.describe(param));
                callModule.onVideo(cmd, param);
                break;
            default:
                log.unexpected("videoCB(cmd=%x, param=%x) Unknown cmd", cmd, param);
        }
    }

    @NonNull
    public MeetingPointModule meetingPoint() {
        return meetingPointModule;
    }

    @NonNull
    public PresenceModule presence() {
        return this.presenceModule;
    }

    @NonNull
    public RosterModule roster() {
        return rosterModule;
    }

    @NonNull
    public StatsModule stats() {
        return this.statsModule;
    }

    @NonNull
    public Status status() {
        return status;
    }

    @Nullable
    public Presence user() {
        return user;
    }

    @NonNull
    public UtilsModule utils() {
        return utilsModule;
    }

    /**
     * Posts DISCONNECTING and runs TeardownRunnable on a new thread, so the caller, often a
     * synchronized JNI callback, returns first. A synchronized teardownInternal started from that
     * thread then waits for the lock to be released.
     */
    private void teardown() {
        updateStatus(Status.DISCONNECTING);
        new Thread(new TeardownRunnable(this)).start();
    }

    /**
     * Records the reason, posts DISCONNECTING and asks the native layer to disconnect. The final
     * teardown waits for a later native event or another call.
     */
    private void disconnect(Error reason) {
        pendingDisconnectionReason = reason;
        updateStatus(Status.DISCONNECTING);
        nativeInterface.disconnect();
    }

    /**
     * Posted on the bus when a session ends; message holds a readable description of the reason.
     */
    public enum Error {
        NETWORK_ERROR("Could not connect to server"),
        BAD_CREDENTIALS("Wrong credentials"),
        NETWORK_LOST("Device lost network connection"),
        DISCONNECTED("Manual disconnection");

        public final String message;

        Error(String message) {
            this.message = message;
        }
    }

    /**
     * Typical path: IDLE, CONNECTING, CONNECTED (which can switch to NETWORK_LOST and back),
     * DISCONNECTING, then IDLE again. Every change is posted on the bus.
     */
    public enum Status {

        IDLE,

        CONNECTING,

        CONNECTED,

        NETWORK_LOST,

        DISCONNECTING,
    }

    /**
     * Logic that interacts with the native layer of the Rtcc object.
     */
    public interface NativeInterface {

        /**
         * The implementation that init uses; the package-private constructor accepts any other
         * one.
         */
        NativeInterface DEFAULT = new DefaultNativeInterface();

        void disconnect();

        void enterBackground();

        void forceDisconnect();

        /**
         * authenticate calls exactly one of these three, chosen by the user's type, each with the
         * network type and id probed at that moment.
         */
        void authenticateWithToken(String appIdentifier, String authToken, int networkType, int networkId);
        void authenticateSixDigits2(String appIdentifier, String sixDigits, @Nullable String displayName, int networkType, int networkId);
        void authenticateExternal2(String appIdentifier, String externalUserId, @Nullable String displayName, int networkType, int networkId);

        /**
         * Called by connect with this instance, fixed option values and the user's secure and
         * auto-reconnect flags.
         */
        void initialize(
                Rtcc rtcc,
                int logOptions,
                int mode,
                int dataChannelOptions,
                boolean secure,
                boolean autoReconnect
        );

        /**
         * Called first in teardownInternal, before any user or module state is cleared.
         */
        void release();

        void resume();

        /**
         * Receives the NATIVE logger's level from the constructor.
         */
        void setCallMode(int mode);
        void setSession(String platform, String model, String version);
        void setUserInfo(String application, String hostPath);

    }

}
