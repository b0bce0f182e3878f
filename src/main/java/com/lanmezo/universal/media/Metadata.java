/*
 * Describes one picture saved during a call, with fields named for JSON through Moshi annotations
 * and turned to and from JSON by describe and fromJson. Instances come from create or
 * createWithFilename: each first raises a saved-picture counter kept in the call's parameter
 * extras, then fills the time, the call's active duration and the session's media reference. It
 * also resolves an optional name template whose ${name} placeholders are filled from the session,
 * the origin, that counter and the clock. Storage and extension follow the use case's save config,
 * and the getters fall back to LOCAL and PNG when either is null. number and cloudGroup stay
 * mutable so callers can set them after construction.
 */
package com.lanmezo.universal.media;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.agent.Usecase;
import com.lanmezo.universal.session.CallSession;
import com.lanmezo.universal.internal.ReflectionUtils;
import com.lanmezo.universal.util.TemplateUtils;
import com.lanmezo.universal.util.TemplateUtils.PathProvider;

import java.util.Locale;
import java.util.regex.Pattern;

import com.squareup.moshi.Json;
import net.midanex.sdk.Call;

public class Metadata {

    /**
     * Captures a placeholder name made of lowercase letters and underscores, e.g. case_report_id
     * from ${case_report_id}; a name with capitals or digits, such as ${Ref2}, is not matched.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{([a-z_]+)\\}");

    /**
     * Neither factory sets this, so it stays 0 until setNumber is called.
     */
    @Json(name = "number")
    int number;

    @Json(name = "usecaseId")
    final int usecaseId;

    @Json(name = "timestamp")
    final long timestamp;

    @Json(name = "timecode")
    final long timecode;

    @Json(name = "reference")
    final String reference;

    @Json(name = "caseReportId")
    final String caseReportId;

    @Json(name = "origin")
    final Origin origin;

    /**
     * Only createWithFilename fills environment and localGroup; create leaves both null.
     */
    @Json(name = "environment")
    String environment;

    @Json(name = "localGroup")
    String localGroup;

    /**
     * Set here only through setCloudGroup.
     */
    @Json(name = "cloudGroup")
    String cloudGroup;

    @Json(name = "lat")
    final double lat;

    @Json(name = "lng")
    final double lng;

    /**
     * Holds the resolved template, or null when the config has no name.
     */
    @Json(name = "pathName")
    final String pathName;

    /**
     * Only createWithFilename sets this, taking the caller's value unchanged.
     */
    @Json(name = "filename")
    String filename;

    /**
     * May be null, for example after parsing; getStorage and getExtension then substitute the
     * defaults.
     */
    @Json(name = "storage")
    private final Storage storage;

    @Json(name = "extension")
    private final Extension extension;

    public int getNumber() {
        return number;
    }

    public String getReference() {
        return reference;
    }

    public String getCaseReportId() {
        return caseReportId;
    }

    public Origin getOrigin() {
        return origin;
    }

    @Nullable
    public String getLocalGroup() {
        return localGroup;
    }

    public String getCloudGroup() {
        return cloudGroup;
    }

    @NonNull
    public String getEnvironment() {
        // A null environment, for example when built through create, reads as an empty string.
        return environment == null ? "" : environment;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTimecode() {
        return timecode;
    }

    @NonNull
    public Storage getStorage() {
        return storage == null ? Storage.DEFAULT : storage;
    }

    @NonNull
    public Extension getExtension() {
        return extension == null ? Extension.DEFAULT : extension;
    }

    public int getUsecaseId() {
        return usecaseId;
    }

    /**
     * Used by create; leaves filename, environment and localGroup null and number 0.
     */
    private Metadata(final int usecaseId,
                     final long timestamp,
                     final long timecode,
                     final String reference,
                     final String caseReportId,
                     final Origin origin,
                     final double lat,
                     final double lng,
                     final String pathName,
                     final Storage storage,
                     final Extension extension) {
        this.usecaseId = usecaseId;
        this.timestamp = timestamp;
        this.timecode = timecode;
        this.reference = reference;
        this.caseReportId = caseReportId;
        this.origin = origin;
        this.lat = lat;
        this.lng = lng;
        this.pathName = pathName;
        this.storage = storage;
        this.extension = extension;
    }

    /**
     * The counter is raised before the template is resolved, so ${number} gives the new count:
     * with two earlier saves in the call, extras hold 2, become 3, and the path uses "3".
     */
    @NonNull
    public static Metadata create(@NonNull final Call call,
                                  @NonNull final CallSession callSession,
                                  @NonNull final String caseReportId,
                                  @NonNull final Metadata.Origin origin,
                                  @NonNull final Usecase usecase,
                                  @NonNull final Usecase.SavePicture config,
                                  final double lat,
                                  final double lng) {
        incrementSavedPictureCount(call);
        return new Metadata(usecase.getNumericId(),
                System.currentTimeMillis(),
                call.getActiveDuration(),
                callSession.config.getMediaReference(),
                caseReportId,
                origin,
                lat, lng,
                // Path name resolved from the template, if set
                resolveFilename(config, call, callSession, origin),
                storageOf(config),
                extensionOf(config));
    }

    /**
     * Used by createWithFilename; unlike the other constructor it also sets filename, environment
     * and localGroup.
     */
    private Metadata(final int usecaseId,
                     final String filename,
                     final long timestamp,
                     final long timecode,
                     final String reference,
                     final String caseReportId,
                     final Origin origin,
                     final double lat,
                     final double lng,
                     final String pathName,
                     final String environment,
                     final String localGroup,
                     final Storage storage,
                     final Extension extension) {
        this.usecaseId = usecaseId;
        this.timestamp = timestamp;
        this.timecode = timecode;
        this.reference = reference;
        this.caseReportId = caseReportId;
        this.origin = origin;
        this.lat = lat;
        this.lng = lng;
        this.environment = environment;
        this.localGroup = localGroup;
        this.pathName = pathName;
        this.storage = storage;
        this.extension = extension;
        this.filename = filename;
    }

    /**
     * Works like create but keeps the given filename, environment and localGroup, and always sets
     * Extension.JPG whatever type the config names.
     */
    @NonNull
    public static Metadata createWithFilename(@NonNull final Call call,
                                  final String filename,
                          @NonNull final CallSession callSession,
                          @NonNull final String caseReportId,
                          @NonNull final Metadata.Origin origin,
                          @NonNull final Usecase usecase,
                          @NonNull final Usecase.SavePicture config,
                          final String environment,
                          final String localGroup,
                          final double lat,
                          final double lng) {
        incrementSavedPictureCount(call);
        return new Metadata(usecase.getNumericId(),
                filename,
                System.currentTimeMillis(),
                call.getActiveDuration(),
                callSession.config.getMediaReference(),
                caseReportId,
                origin,
                lat, lng,
                // Use path if defined in config
                resolveFilename(config, call, callSession, origin),
                environment,
                localGroup,
                storageOf(config),
                Extension.JPG);
    }

    @NonNull
    private static Storage storageOf(@NonNull Usecase.SavePicture config) {
        // Any media value other than CLOUD or LOCAL maps to the default storage, LOCAL.
        switch (config.getMedia()) {
            case CLOUD: return Storage.CLOUD;
            case LOCAL: return Storage.LOCAL;
            default: return Storage.DEFAULT;
        }
    }

    @NonNull
    private static Extension extensionOf(@NonNull Usecase.SavePicture config) {
        final Usecase.SavePicture.Type type = config.getType();
        // Checked before the switch, because switching on a null enum throws NullPointerException.
        if(type == null) return Extension.DEFAULT;
        switch (type) {
            case PNG: return Extension.PNG;
            case JPG: return Extension.JPG;
            default: return Extension.DEFAULT;
        }
    }

    // -- Persistence

    private final static String KEY_CALL_SAVED_PICTURE_COUNTER = "saved_picture_count";

    /**
     * The counter lives in the call's parameter extras, so it belongs to that call and reads 0
     * when the key is absent.
     */
    private static int readSavedPictureCount(@NonNull Call call) {
        return call.getParameters().getExtras().getInt(KEY_CALL_SAVED_PICTURE_COUNTER, 0);
    }

    /**
     * Read then written back plus one; each factory call adds exactly one.
     */
    private static void incrementSavedPictureCount(@NonNull Call call) {
        final int count = readSavedPictureCount(call);
        call.getParameters().getExtras().putInt(KEY_CALL_SAVED_PICTURE_COUNTER, count+1);
    }

    /**
     * Answers each placeholder name at resolution time; an unknown name yields null. "number"
     * reads the counter after the factory's increment, and "timestamp" reads the clock again, so
     * it can differ slightly from the timestamp field.
     */
    private static PathProvider createPathProvider(@NonNull final Call call, @NonNull final CallSession callSession, @NonNull final Origin origin) {
        return name -> {
            switch (name) {
                case "reference":
                    return callSession.getReference();
                case "case_report_id":
                    return callSession.getCaseReportId();
                case "origin":
                    // Locale.US keeps the result fixed on every device, e.g. PICTURE becomes
                    // "picture" rather than a form with the Turkish dotless i.
                    return origin.name().toLowerCase(Locale.US);
                case "number":
                    return String.valueOf(readSavedPictureCount(call));
                case "timestamp":
                    return String.valueOf(System.currentTimeMillis());
                default:
                    return null;
            }
        };
    }

    @Nullable
    private static String resolveFilename(@NonNull final Usecase.SavePicture savePicture,
                                          @NonNull final Call call,
                                          @NonNull final CallSession callSession,
                                          @NonNull final Origin origin) {
        // A null or empty name skips template resolution and leaves pathName null.
        if(TextUtils.isEmpty(savePicture.name)) return null;
        return TemplateUtils.resolve(savePicture.name, PLACEHOLDER_PATTERN,
                createPathProvider(call, callSession, origin));
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setCloudGroup(String cloudGroup) {
        this.cloudGroup = cloudGroup;
    }

    /**
     * Each constant is written to JSON under its own name.
     */
    public enum Origin {
        @Json(name = "UNKNOWN") UNKNOWN,
        @Json(name = "CAMERA") CAMERA,
        @Json(name = "PHOTO") PHOTO,
        @Json(name = "VIDEO") VIDEO,
        @Json(name = "PICTURE") PICTURE,
        @Json(name = "URL") URL,
        @Json(name = "UHD") UHD
    }

    public enum Extension {
        @Json(name = "PNG") PNG,
        @Json(name = "JPG") JPG;
        /**
         * Used when extension is null and for config types other than PNG and JPG.
         */
        static Extension DEFAULT = Extension.PNG;
    }

    public enum Storage {
        @Json(name = "CLOUD") CLOUD,
        @Json(name = "LOCAL") LOCAL;
        /**
         * Used when storage is null and for media values other than CLOUD and LOCAL.
         */
        static Storage DEFAULT = Storage.LOCAL;
    }

    @Nullable
    public String getPathName() {
        return pathName;
    }

    @Nullable
    public String getFilename() {
        return filename;
    }

    // JSON

    String describe() {
        // Serializes every annotated field through ReflectionUtils; fromJson is the reverse.
        return ReflectionUtils.toJson(Metadata.class, this);
    }

    /**
     * Builds an instance from JSON such as describe produces.
     */
    static Metadata fromJson(final String json) {
        return ReflectionUtils.fromJson(Metadata.class, json);
    }
}
