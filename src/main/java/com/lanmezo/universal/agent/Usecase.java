/*
 * Holds a usecase's call settings as a JSON API resource: the agent, guest and optional attendee
 * participants, the button bars for each role, recording, picture saving and OCR ratios. An
 * instance is filled either by Moshi from the field names given in @Json, or by fromModel, which
 * converts a UsecaseModel and also writes user settings, defaults and consent values into the
 * given CallConfig. Almost every getter reads the shared Attributes object, so it must be set
 * before they are called. getButtons sorts each bar's buttons by position and caches the resulting
 * array per role. The string getters look up keys in the attendees option list.
 */
package com.lanmezo.universal.agent;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.api.Fallback;
import com.lanmezo.universal.api.Ignore;
import com.lanmezo.universal.api.JsonApi;
import com.lanmezo.universal.consent.Consent;
import com.lanmezo.universal.internal.model.Options;
import com.lanmezo.universal.internal.model.PictureSettings;
import com.lanmezo.universal.internal.usecase.UsecaseModel;
import com.lanmezo.universal.session.CallConfig;
import com.lanmezo.universal.internal.view.CallButton;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A usecase resource with its call, participant and bar settings.
 */
public class Usecase implements JsonApi.Resource {

    /**
     * Resource type reported by type(); the per-instance type field is initialised from it.
     */
    public static final String TYPE = "usecases";
    /**
     * Zero-length template for List.toArray, which then allocates a new array of exactly the
     * list's size; it never holds elements itself.
     */
    private static CallButton[] EMPTY_BUTTONS = {};
    /**
     * Most getters dereference this without a null check, so it must be set first; fromModel
     * always sets it right after construction.
     */
    @Json(name = "attributes")
    Attributes attributes;
    @Json(name = "id")
    final String id;
    @Json(name = "type")
    private final String type = TYPE;
    /**
     * Per-role cache filled by getButtons; once a role is stored, later calls return the same
     * array without rereading the bars.
     */
    @Ignore
    private Map<Bar.Role, CallButton[]> buttonsByRole = new HashMap<>();
    /**
     * Copied as-is from the model by fromModel.
     */
    @Nullable
    public UsecaseModel.LocalSettings localSettings;
    @Nullable
    public UsecaseModel.RemoteSettings remoteSettings;
    @Nullable
    public UsecaseModel.MobileSettings mobileSettings;
    /**
     * Key/value options searched by findAttributeValue; fromModel fills it from the model's
     * options list.
     */
    @Nullable
    public List<UsecaseModel.AttendeeOption> attendees;
    @Nullable
    public Options options;

    /**
     * Only sets the id; attributes stay null until fromModel or the JSON reader assigns them.
     */
    Usecase(@NonNull String id) {
        this.id = id;
    }

    /**
     * Get the active speaker during a call
     *
     * @return the active speaker either {@link ActiveSpeaker#HOST} or {@link ActiveSpeaker#GUEST}
     */
    @Nullable
    public ActiveSpeaker getActiveSpeaker() {
        // fromModel never sets activeSpeaker, so this returns null for usecases built from a
        // model; only JSON input can set it.
        return attributes.activeSpeaker;
    }

    public Agent getAgent() {
        return attributes.agent;
    }

    public String getAttendeeRtccLocalUdpDisabled() {
        // Returns the raw option value, or null when the key is absent or attendees is null.
        return findAttributeValue("attendee_rtcc_localudp_disabled");
    }

    public String getAttendeeRtccUsapTurnDisabled() {
        return findAttributeValue("attendee_rtcc_usapturn_disabled");
    }

    public Bar[] getBars() {
        return attributes.bars;
    }

    public CallDistribution getCallDistribution() {
        return attributes.callDistribution;
    }

    /**
     * @return the default media.
     */
    @Nullable
    public Code.Media getDefaultMediaType() {
        // Needed because a switch on a null enum throws NullPointerException.
        if (attributes.defaultMedia == null) {
            return null;
        }
        // CODE has no Code.Media counterpart and falls to the default, so it yields null just like
        // a missing value.
        switch (attributes.defaultMedia) {
            case SMS:
                return Code.Media.SMS;
            case EMAIL:
                return Code.Media.EMAIL;
            case URL:
                return Code.Media.URL;
            default:
                return null;
        }
    }

    public Guest getGuest() {
        return attributes.guest;
    }

    public String getHashValue() {
        return attributes.hashValue;
    }

    /**
     * @return the usecase id.
     */
    @NonNull
    @Override
    public String id() {
        return id;
    }

    /**
     * @return the id as an int, or -1 if it is not numeric.
     */
    public int getNumericId() {
        // Integer.valueOf parses the string id; for example "57" gives 57.
        try {
            return Integer.valueOf(id());
        } catch (Exception e) {
            // A non-numeric id such as "abc", a null id, or a value beyond int range such as
            // "3000000000" throws NumberFormatException and ends up here as -1.
            return -1;
        }
    }

    public boolean isMobile() {
        // Set by fromModel from the model's mobile flag.
        return attributes.mobile;
    }

    /**
     * Whether or not the agent needs a reference to connect the call.
     */
    public boolean isReferenceRequired() {
        return attributes.referenceRequired;
    }

    public String getRtccLocalUdpDisabled() {
        return findAttributeValue("rtcc_localudp_disabled");
    }

    public String getName() {
        return attributes.name;
    }

    /**
     * @return the OCR collimator ratio.
     */
    public Float getOcrCollimatorRatio() {
        return attributes.ocrCollimatorRatio;
    }

    /**
     * @return the OCR safe area ratio.
     */
    public Float getOcrSafeArea() {
        return attributes.ocrSafeArea;
    }

    public String getAttendeeAcdExternal() {
        return findAttributeValue("attendee_acd_external");
    }

    public boolean isPincodeDeletedAuto() {
        // fromModel does not set this, so it stays false for usecases built from a model.
        return attributes.pincodeDeletedAuto;
    }

    @Nullable
    public Recording getRecording() {
        return attributes.recording;
    }

    public SavePicture getSavePicture() {
        return attributes.savePicture;
    }

    public String getRtccUsapTurnDisabled() {
        return findAttributeValue("rtcc_usapturn_disabled");
    }

    /**
     * JSON names for how calls are routed; fromModel maps the model's integer code onto these
     * instead.
     */
    public enum CallDistribution {
        @Json(name = "direct") DIRECT, @Json(name = "code") CODE, @Json(name = "acd") ACD
    }

    public enum DefaultMedia {
        @Json(name = "code") CODE, @Json(name = "sms") SMS, @Json(name = "email") EMAIL, @Json(name = "url") URL
    }

    public enum DefaultMode {
        @Json(name = "code") CODE, @Json(name = "appointment") APPOINTMENT
    }

    public enum ActiveSpeaker {
        @Json(name = "host") HOST, @Json(name = "guest") GUEST
    }

    /**
     * A SavePicture contains the media and type information.
     */
    public static class SavePicture {

        @Json(name = "media")
        public Media media;

        /**
         * Describes the picture's type.
         */
        public enum Type {
            @Json(name = "png") PNG, @Json(name = "jpg") JPG
        }

        /**
         * Describes where the picture will be sent to.
         */
        public enum Media {
            @Json(name = "cloud") CLOUD,
            @Json(name = "local") LOCAL
        }

        /**
         * Save mode.
         */
        enum Mode {
            @Json(name = "auto") AUTO,
            @Json(name = "preview") PREVIEW
        }

        @Json(name = "type")
        @Fallback("")
        @Nullable
        public Type type;

        @Json(name = "mode")
        public Mode mode;

        @Json(name = "name")
        public String name;

        /**
         * Internal initializer
         *
         * @param model the settings object.
         * @return a SavePicture instance.
         */
        @Nullable
        static SavePicture fromModel(@Nullable PictureSettings model) {
            // A null model gives a null SavePicture rather than an empty one.
            if (model == null) {
                return null;
            }
            final SavePicture sp = new SavePicture();
            // Always AUTO when built from a model; PREVIEW can only come from JSON.
            sp.mode = Mode.AUTO;
            // Switching on a null enum throws NullPointerException, so model.media and model.type
            // must both be set; any constant not listed leaves the field null.
            switch (model.media) {
                case LOCAL:
                    sp.media = Media.LOCAL;
                    break;
                case CLOUD:
                    sp.media = Media.CLOUD;
                    break;
            }
            switch (model.type) {
                case JPG:
                    sp.type = Type.JPG;
                    break;
                case PNG:
                    sp.type = Type.PNG;
                    break;
            }
            return sp;
        }

        /**
         * The picture's type.
         *
         * @return the type
         */
        @Nullable
        public Type getType() {
            return type;
        }

        /**
         * Where to save the picture.
         *
         * @return the media.
         */
        public Media getMedia() {
            return media;
        }
    }

    /**
     * A Bar describes the functionality of a particular view in relation to a given role.
     */
    public static class Bar {

        /**
         * The role a Bar belongs to.
         */
        public enum Role {
            /**
             * fromModel builds bars only for LOCAL, REMOTE, MOBILE and ATTENDEE, so looking up
             * GUEST on such a usecase finds no bar.
             */
            @Json(name = "guest")
            GUEST, @Json(name = "mobile")
            MOBILE, @Json(name = "local")
            LOCAL,
            @Json(name = "remote")
            REMOTE, @Json(name = "attendee")
            ATTENDEE
        }

        /**
         * A button and its position in a bar.
         */
        public static class BarButton implements Comparable<BarButton> {
            @Json(name = "role")
            public final String role;

            @Json(name = "position")
            public final int position;

            /**
             * Position 0 sorts ahead of every button made by createBar, whose positions start at
             * 1.
             */
            public BarButton(String role) {
                this.role = role;
                this.position = 0;
            }

            public BarButton(String role, int position) {
                this.role = role;
                this.position = position;
            }

            /**
             * Uses comparisons rather than x - y, which could overflow:
             * compareInts(Integer.MIN_VALUE, 1) correctly gives -1.
             */
            static private int compareInts(int x, int y) {
                return (x < y) ? -1 : ((x == y) ? 0 : 1);
            }

            /**
             * Orders by position only, ignoring role; two buttons at the same position compare as
             * 0.
             */
            @Override
            public int compareTo(@NonNull BarButton other) {
                return compareInts(position, other.position);
            }
        }

        @Json(name = "role")
        public Role role;

        @Json(name = "buttons")
        public BarButton[] buttons;
    }

    public static class Survey {

        public enum Mode {
            @Json(name = "manual") MANUAL,
            @Json(name = "auto") AUTO,
            @Json(name = "none") NONE,
        }

        /**
         * A missing or unknown mode is read as NONE; fromModel only ever produces AUTO or MANUAL.
         */
        @Json(name = "mode")
        @Fallback("NONE")
        Mode mode;

        @Json(name = "popup-label")
        String title;

        @Json(name = "button-label")
        String button;

        @Json(name = "url")
        String url;

        /**
         * Mode asking for a survey.
         *
         * @return the mode
         */
        public Mode getMode() {
            return mode;
        }

        /**
         * The title.
         *
         * @return the title
         */
        public String getTitle() {
            return title;
        }

        /**
         * The url
         *
         * @return the url
         */
        public String getUrl() {
            return url;
        }

        /**
         * The button label
         *
         * @return the label
         */
        public String getButton() {
            return button;
        }

        /**
         * Creates a survey instance from the model. The url is the raw representation of the
         * survey.
         *
         * @param model the model returned by the platform.
         * @return a local instance of the survey.
         */
        @Deprecated
        @Nullable
        public static Survey fromModel(@Nullable com.lanmezo.universal.internal.model.Survey model) {
            if (model == null) {
                return null;
            }
            final Survey s = new Survey();
            // An immediate survey opens automatically (AUTO); otherwise the user opens it
            // (MANUAL).
            s.mode = model.immediate ? Survey.Mode.AUTO : Survey.Mode.MANUAL;
            s.button = model.button;
            s.title = model.title;
            // The url field takes the model's raw representation, not a separately built link.
            s.url = model.raw;
            return s;
        }
    }

    public static class Chat {

        @Json(name = "quickbar")
        boolean quickbar;

        @Json(name = "message-overlay-timeout")
        int messageOverlayTimeout;

        public int getMessageOverlayTimeout() {
            return messageOverlayTimeout;
        }

        public boolean isQuickbar() {
            return quickbar;
        }
    }

    public static abstract class Participant {

        @Json(name = "camera")
        public boolean camera;

        @Json(name = "pointer")
        boolean pointer;

        @Json(name = "muted")
        public boolean muted;

        @Json(name = "video-profile")
        @Fallback("")
        public VideoProfile videoProfile;

        @Json(name = "video-capture")
        @Fallback("")
        public VideoCapture videoCapture;

        @Json(name = "survey")
        Survey survey;

        @Ignore
        public Consent consent;

        @Nullable
        public abstract Chat getChat();

        public Survey getSurvey() {
            return survey;
        }
    }

    /**
     * The guest participant's settings.
     */
    public static class Guest extends Participant {

        /**
         * Defaults to true, so guests count as enabled unless fromModel copies a false value;
         * isGuestEnabled reads this flag for the GUEST role.
         */
        @Ignore
        boolean enabled = true;

        /**
         * Copied verbatim from the model; no code shown here reads its bits.
         */
        public int flags;

        @Json(name = "chat")
        Chat chat;

        @Override
        @Nullable
        public Chat getChat() {
            return chat;
        }
    }

    public static class Agent extends Participant {

        @Json(name = "guest-take-picture-menu")
        boolean guestTakePictureMenu;

        @Json(name = "guest-video-while-take-picture")
        boolean guestVideoWhileTakePicture;

        /**
         * The JSON "chat" key is a plain flag for the agent; getChat and getButtons both read it.
         */
        @Json(name = "chat")
        boolean chatAsBoolean;

        @Json(name = "pickup-mode")
        PickupMode pickupMode;

        /**
         * Filled lazily by getChat rather than read from JSON.
         */
        @Json(name = "_chat")
        @Ignore
        @Nullable
        private Chat chat;

        @Override
        @Nullable
        public Chat getChat() {
            // With chat disabled there is no Chat object at all, not a disabled one.
            if (!chatAsBoolean) {
                return null;
            }
            // First call with chat enabled creates a default Chat (quickbar on, overlay timeout
            // 10); later calls return that same object.
            if (chat == null) {
                chat = new Chat();
                chat.quickbar = true;
                chat.messageOverlayTimeout = 10;
            }
            return chat;
        }
    }

    public static class Attendee extends Participant {

        @Nullable
        @Override
        public Chat getChat() {
            // Attendees never have a chat.
            return null;
        }
    }

    public static class Multiparty {

        /**
         * Also set by fromModel when the model has attendee settings; read by getParticipant for
         * the ATTENDEE role.
         */
        @Json(name = "attendee")
        Attendee attendee;
    }

    public static class Recording {

        @Json(name = "name")
        final String name;

        @Json(name = "autostart")
        final boolean autoStart;

        @Json(name = "media")
        final Media media;

        /*
         * Internal constructor, public through its getters
         */
        private Recording(String name, boolean autoStart, Media media) {
            this.name = name;
            this.autoStart = autoStart;
            this.media = media;
        }

        /**
         * @return whether or not the recording must start with the communication.
         */
        public boolean isAutoStart() {
            return autoStart;
        }

        /**
         * @return the media selection for the recording.
         */
        public Media getMedia() {
            return media;
        }

        /**
         * Create a recording from the model.
         *
         * @param model the model returned by the API.
         * @return null if the model is null.
         */
        @Nullable
        public static Recording fromModel(@Nullable UsecaseModel.Settings.RecordingSettings model) {
            if (model == null) {
                return null;
            }
            // The name is always empty here; audioOnly true gives AUDIO, false gives
            // AUDIO_AND_VIDEO.
            return new Recording("", model.autoStart, model.audioOnly ? Media.AUDIO : Media.AUDIO_AND_VIDEO);
        }

        /**
         * Static strings for recording media "audio" and "audio_video".
         */
        public enum Media {
            @Json(name = "audio") AUDIO, @Json(name = "audio_video") AUDIO_AND_VIDEO
        }
    }

    public static final class MultipleFormatsMultipartyAdapter {
        @FromJson
        @MultipartyFormat
        Multiparty fromJson(JsonReader reader, JsonAdapter<Multiparty> delegate) throws java.io.IOException {
            // The boolean value must be consumed so the reader moves past it before null is
            // returned.
            if (reader.peek() == JsonReader.Token.BOOLEAN) {
                // multiparty may come as a plain boolean: consume it and treat it as absent
                reader.nextBoolean();
                return null;
            }

            // Any other token, an object for example, is parsed by Moshi's regular Multiparty
            // adapter.
            return delegate.fromJson(reader);
        }

        @ToJson
        void toJson(JsonWriter writer, @MultipartyFormat Multiparty value, JsonAdapter<Multiparty> delegate) throws java.io.IOException {
            // Writing needs no special case and always uses the regular object form.
            delegate.toJson(writer, value);
        }
    }

    /**
     * Shared settings behind the getters; Moshi fills it from the "attributes" JSON object, and
     * fromModel builds it directly.
     */
    static class Attributes {

        @Json(name = "name")
        String name;

        @Json(name = "bars")
        Bar[] bars;

        @Json(name = "pincode-deleted-auto")
        boolean pincodeDeletedAuto;

        @Json(name = "call-distribution")
        CallDistribution callDistribution;

        @Json(name = "mobile")
        boolean mobile;

        /**
         * send-sms, send-email and show-url back isMediaSendable; fromModel leaves all three
         * false.
         */
        @Json(name = "send-sms")
        boolean sendSms;

        @Json(name = "sms-country-default")
        String smsCountryDefault;

        @Json(name = "send-pincode")
        boolean sendPincode;

        @Json(name = "send-email")
        boolean sendEmail;

        @Json(name = "is-default")
        boolean isDefault;

        @Json(name = "appointment")
        boolean appointment;

        @Json(name = "show-url")
        boolean showUrl;

        @Json(name = "active-speaker")
        @Fallback("")
        ActiveSpeaker activeSpeaker;

        @Json(name = "agent")
        Agent agent;

        @Json(name = "guest")
        Guest guest;

        @Json(name = "hash-value")
        String hashValue;

        @Json(name = "media-default")
        DefaultMedia defaultMedia;

        @Json(name = "mode-default")
        DefaultMode defaultMode;

        @Json(name = "recording")
        Recording recording;

        @Nullable
        @Json(name = "ocr-collimator-ratio")
        Float ocrCollimatorRatio;

        @Nullable
        @Json(name = "ocr-safe-area")
        Float ocrSafeArea;

        @Json(name = "save-picture")
        SavePicture savePicture;

        /**
         * The qualifier routes this field through MultipleFormatsMultipartyAdapter when that
         * adapter is added to the Moshi instance.
         */
        @MultipartyFormat
        @Json(name = "multiparty")
        Usecase.Multiparty multiparty;

        @Json(name = "reference-required")
        boolean referenceRequired;
    }

    public enum PickupMode {
        @Json(name = "auto") AUTO, @Json(name = "confirm") CONFIRM
    }

    /**
     * Each Code.Media value maps to its own flag; any other value is not sendable.
     */
    public boolean isMediaSendable(@NonNull Code.Media media) {
        switch (media) {
            case SMS:
                return attributes.sendSms;
            case EMAIL:
                return attributes.sendEmail;
            case URL:
                return attributes.showUrl;
            default:
                return false;
        }
    }

    @NonNull
    private List<CallButton> buttonsOf(@NonNull Usecase.Bar bar) {
        // Arrays.asList wraps bar.buttons itself, so the sort below also reorders the bar's array
        // in place; a null array becomes an empty list.
        final List<Usecase.Bar.BarButton> buttons = bar.buttons != null ? Arrays.asList(bar.buttons) : new ArrayList<Usecase.Bar.BarButton>();
        // Collections.sort is stable, so buttons with equal positions keep their original order:
        // positions [3, 1, 3] become [1, 3, 3].
        Collections.sort(buttons);
        final List<CallButton> result = new ArrayList<>(buttons.size());
        for (Usecase.Bar.BarButton button : buttons) {
            // Each button's role string is converted by CallButton.parse, in sorted order.
            result.add(CallButton.parse(button.role));
        }
        return result;
    }

    @NonNull
    private List<CallButton> findButtons(@NonNull Bar.Role role) {
        final Bar[] bars = getBars();
        // No bars at all gives an empty list rather than null.
        if (bars == null || bars.length == 0) {
            return Collections.emptyList();
        }
        // Only the first bar whose role matches is used; null entries are skipped.
        for (Bar bar : bars) {
            if (bar != null && bar.role == role) {
                return buttonsOf(bar);
            }
        }
        return Collections.emptyList();
    }

    /**
     * @param role the role of the bar to search.
     * @return the buttons from a given bar.
     */
    @Nullable
    public CallButton[] getButtons(@NonNull Bar.Role role) {
        // An instance created without running its field initialiser would leave the cache null, so
        // it is created here if needed.
        if (buttonsByRole == null) {
            buttonsByRole = new HashMap<>();
        }
        if (buttonsByRole.containsKey(role)) {
            // Returns the cached array itself, so changes a caller makes to it show up in later
            // calls.
            return buttonsByRole.get(role);
        }
        final List<CallButton> buttons = new ArrayList<>(findButtons(role));
        // For the LOCAL bar with agent chat on, MESSAGES goes first. For example, sorted buttons
        // [A, B] become [MESSAGES, A, B]. This reads attributes.agent, so the agent must be set.
        if (role == Bar.Role.LOCAL && attributes.agent.chatAsBoolean) {
            buttons.add(0, CallButton.MESSAGES);
        }
        // Also stores empty results, so a role without a bar is searched only once.
        final CallButton[] result = buttons.toArray(EMPTY_BUTTONS);
        buttonsByRole.put(role, result);
        return result;
    }

    public boolean isGuestEnabled(@NonNull CallConfig user) {
        switch (user.getRole()) {
            case GUEST:
                // Only guests can be disabled; every other role counts as enabled.
                return attributes.guest.enabled;
            default:
                return true;
        }
    }

    /**
     * @param user the target participant.
     * @return whether or not the participant has the pointer enabled on its side.
     */
    public boolean isPointerEnabled(@NonNull CallConfig user) {
        final Participant participant = getParticipant(user);
        // A role with no participant, for example ATTENDEE without multiparty settings, reports
        // the pointer as off.
        return participant != null && participant.pointer;
    }

    /**
     * @return whether or not the guest keeps its video while taking a picture.
     */
    public boolean isGuestVideoWhileTakingPicture(@NonNull CallConfig user) {
        switch (user.getRole()) {
            case ATTENDEE:
            case GUEST:
                // GUEST and ATTENDEE read the agent's setting; HOST always gets false and any
                // other role true.
                return attributes.agent.guestVideoWhileTakePicture;
            case HOST:
                return false;
            default:
                return true;
        }
    }

    public Participant getParticipant(@NonNull CallConfig user) {
        switch (user.getRole()) {
            case GUEST:
                return attributes.guest;
            case HOST:
                return attributes.agent;
            case ATTENDEE:
                // When multiparty is null this falls through to the default case and returns null,
                // as other unlisted roles also do.
                if (attributes.multiparty != null)
                    return attributes.multiparty.attendee;
            default:
                return null;
        }
    }

    // Button positions start at 1
    private static Bar createBar(CallButton[] buttons, Bar.Role role) {
        // The role is always set; with null buttons the bar's array stays null, which buttonsOf
        // treats as empty.
        final Bar result = new Bar();
        result.role = role;
        if (buttons == null) {
            return result;
        }
        result.buttons = new Bar.BarButton[buttons.length];
        for (int i = 0; i < result.buttons.length; ++i)
            result.buttons[i] = new Bar.BarButton(buttons[i].key, i + 1);
        return result;
    }

    private String findAttributeValue(String key) {
        // An empty key or a null option list yields null; otherwise the first option whose key
        // matches supplies the value.
        if (!TextUtils.isEmpty(key) && attendees != null) {
                for (UsecaseModel.AttendeeOption option : attendees) {
                    if (key.equals(option.key)) {
                        return option.value;
                    }
                }
        }
        return null;
    }

    public static Usecase fromModel(UsecaseModel model, CallConfig user) {
        // A model without settings is rejected at once; settings.guest and settings.agent are also
        // read below without checks, so they must be present.
        if (model.settings == null) {
            throw new NullPointerException();
        }
        Attributes attributes = new Attributes();
        Usecase result = new Usecase(String.valueOf(model.settings.id));
        result.attributes = attributes;
        attributes.hashValue = model.hashValue;
        // Writes into the caller's CallConfig before any participant is built; consent fields
        // change only when consent settings exist.
        user.setUserSettings(model.userSettings());
        user.setUserDefaults(model.userDefaults());
        UsecaseModel.ConsentSettings cs = model.consentSettings;
        if (cs != null) {
            user.setConsentEnabled(cs.enabled);
            user.setConsentTitle(cs.title);
            user.setConsentMessage(cs.message);
            user.setConsentLink(cs.link);
        }
        result.localSettings = model.localSettings;
        result.remoteSettings = model.remoteSettings;
        result.mobileSettings = model.mobileSettings;
        attributes.mobile = model.settings.mobile;
        result.options = model.settings.options;
        // Converts the recording settings; null settings leave recording null.
        attributes.recording = Recording.fromModel(model.settings.recording);
        attributes.ocrCollimatorRatio = model.settings.ocrCollimatorRatio;
        attributes.ocrSafeArea = model.settings.ocrSafeArea;
        // A missing picture setting leaves savePicture null.
        if (model.settings.savePicture != null) {
            attributes.savePicture = SavePicture.fromModel(model.settings.savePicture);
        }
        // Integer codes: 0 gives ACD, 2 gives CODE, and any other value, such as 1, gives DIRECT.
        switch (model.settings.callDistribution) {
            case 0:
                attributes.callDistribution = CallDistribution.ACD;
                break;
            case 2:
                attributes.callDistribution = CallDistribution.CODE;
                break;
            default:
                attributes.callDistribution = CallDistribution.DIRECT;
                break;
        }
        Guest guest = new Guest();
        attributes.guest = guest;
        if (model.settings.consent != null) {
            // Consent is attached to the guest only, and only when the model provides it.
            attributes.guest.consent = model.settings.consent;
        }
        // Unknown profile or capture strings parse to null, the same as an absent value.
        if (model.settings.guest.videoProfile != null) {
            guest.videoProfile = VideoProfile.parse(model.settings.guest.videoProfile);
        }
        if (model.settings.guest.videoCapture != null) {
            guest.videoCapture = VideoCapture.parse(model.settings.guest.videoCapture);
        }
        // These flags are ints in the model: 0 and 1 map to false and true, and any other value
        // leaves the field at its default false.
        switch (model.settings.guest.camera) {
            case 0:
                guest.camera = false;
                break;
            case 1:
                guest.camera = true;
                break;
        }
        switch (model.settings.guest.pointer) {
            case 0:
                guest.pointer = false;
                break;
            case 1:
                guest.pointer = true;
                break;
        }
        switch (model.settings.guest.muted) {
            case 0:
                guest.muted = false;
                break;
            case 1:
                guest.muted = true;
                break;
        }

        // The guest always gets a Chat object built from the model's timeout and quickbar values.
        guest.chat = new Chat();
        guest.chat.messageOverlayTimeout = model.settings.guest.messageOverlayTimeout;
        guest.chat.quickbar = model.settings.guest.quickbar;
        // Overrides the default true with the model's value.
        guest.enabled = model.settings.guest.enabled;
        guest.flags = model.settings.guest.flags;
        if (model.settings.guest.survey != null) {
            guest.survey = Survey.fromModel(model.settings.guest.survey);
        }

        // fromModel does not set chatAsBoolean, so the agent's getChat returns null and getButtons
        // adds no MESSAGES button for usecases built here.
        final Agent agent = new Agent();
        attributes.agent = agent;
        if (model.settings.agent.videoProfile != null) {
            agent.videoProfile = VideoProfile.parse(model.settings.agent.videoProfile);
        }
        if (model.settings.agent.videoCapture != null) {
            agent.videoCapture = VideoCapture.parse(model.settings.agent.videoCapture);
        }
        switch (model.settings.agent.camera) {
            case 0:
                agent.camera = false;
                break;
            case 1:
                agent.camera = true;
                break;
        }
        switch (model.settings.agent.pointer) {
            case 0:
                agent.pointer = false;
                break;
            case 1:
                agent.pointer = true;
                break;
        }
        switch (model.settings.agent.muted) {
            case 0:
                agent.muted = false;
                break;
            case 1:
                agent.muted = true;
                break;
        }
        // Also 0/1 coded, and read by isGuestVideoWhileTakingPicture for the guest and attendee
        // roles.
        switch (model.settings.agent.guestVideoWhileTakePicture) {
            case 0:
                agent.guestVideoWhileTakePicture = false;
                break;
            case 1:
                agent.guestVideoWhileTakePicture = true;
                break;
        }
        if (model.settings.agent.survey != null) {
            agent.survey = Survey.fromModel(model.settings.agent.survey);
        }

        // Multiparty is created only when attendee settings exist. The attendee's pointer and
        // survey are not copied, so isPointerEnabled is false for attendees.
        if (model.settings.attendee != null) {
            attributes.multiparty = new Multiparty();
            final Attendee attendee = new Attendee();
            attributes.multiparty.attendee = attendee;
            if (model.settings.attendee.videoProfile != null) {
                attendee.videoProfile = VideoProfile.parse(model.settings.attendee.videoProfile);
            }
            if (model.settings.attendee.videoCapture != null) {
                attendee.videoCapture = VideoCapture.parse(model.settings.attendee.videoCapture);
            }
            switch (model.settings.attendee.camera) {
                case 0:
                    attendee.camera = false;
                    break;
                case 1:
                    attendee.camera = true;
                    break;
            }
            switch (model.settings.attendee.muted) {
                case 0:
                    attendee.muted = false;
                    break;
                case 1:
                    attendee.muted = true;
                    break;
            }
        }

        // The agent's local and remote buttons feed the LOCAL and REMOTE bars; the guest's buttons
        // feed the MOBILE bar.
        final CallButton[] hostLocalButtons = CallButton.valuesOf(model.settings.agent.localButtons);
        final CallButton[] hostRemoteButtons = CallButton.valuesOf(model.settings.agent.remoteButtons);
        final CallButton[] hostMobileButtons = CallButton.valuesOf(model.settings.guest.buttons);
        // Without attendee settings this is null, so the ATTENDEE bar ends up with no buttons.
        final CallButton[] hostAttendeeButtons = model.settings.attendee != null ? CallButton.valuesOf(model.settings.attendee.buttons) : null;
        // Always four bars, in the order LOCAL, REMOTE, MOBILE, ATTENDEE; findButtons takes the
        // first bar with a matching role.
        attributes.bars = new Bar[]{
                // local host
                createBar(hostLocalButtons, Bar.Role.LOCAL),
                // remote host
                createBar(hostRemoteButtons, Bar.Role.REMOTE),
                // remote guest
                createBar(hostMobileButtons, Bar.Role.MOBILE),
                // attendee
                createBar(hostAttendeeButtons, Bar.Role.ATTENDEE)};

        // These options back the string getters through findAttributeValue.
        result.attendees = model.options;
        return result;
    }

    /**
     * Describes the video profile.
     */
    public enum VideoProfile {

        /**
         * Medium definition
         */
        @Json(name = "md") MD,

        /**
         * Standard definition
         */
        @Json(name = "sd") SD;

        /**
         * Parses a value from the settings model.
         *
         * @param value the parameter.
         * @return one of the known values, or null.
         */
        @Deprecated
        public static VideoProfile parse(@NonNull String value) {
            // Switching on a null string throws NullPointerException, so callers check for null
            // first; any value other than "sd" or "md" returns null.
            switch (value) {
                case "sd":
                    return SD;
                case "md":
                    return MD;
            }
            return null;
        }
    }

    /**
     * Describes camera capture.
     */
    public enum VideoCapture {
        /**
         * The front camera.
         */
        @Json(name = "front") FRONT,
        /**
         * The rear camera.
         */
        @Json(name = "rear") REAR;

        /**
         * Parses a value from the settings model.
         *
         * @param value the parameter.
         * @return one of the known values, or null.
         */
        @Deprecated
        public static VideoCapture parse(@NonNull String value) {
            // Same rules as VideoProfile.parse: a null value throws, and anything but "front" or
            // "rear" gives null.
            switch (value) {
                case "front":
                    return FRONT;
                case "rear":
                    return REAR;
            }
            return null;
        }
    }

    @JsonQualifier
    @Retention(RetentionPolicy.RUNTIME)
    @interface MultipartyFormat {
    }

    @Override
    @NonNull
    public String type() {
        // Always TYPE, whatever id or attributes the instance holds.
        return type;
    }
}
