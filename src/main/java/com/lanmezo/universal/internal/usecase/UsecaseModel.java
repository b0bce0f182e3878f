/*
 * Plain data holder mapped from JSON by Moshi, each field read from the key in its @Json name,
 * with no checks here. The nested classes mirror the nested objects: general settings with
 * recording, OCR and picture options and per-participant settings for guest, agent and an optional
 * attendee; consent text; three wrapped integer values; and a list of key/value options. Boxed
 * fields stay null when their key is absent, while primitive ones fall back to 0 or false.
 */
package com.lanmezo.universal.internal.usecase;

import androidx.annotation.Nullable;

import com.lanmezo.universal.consent.Consent;
import com.lanmezo.universal.internal.model.Options;
import com.lanmezo.universal.internal.model.PictureSettings;
import com.lanmezo.universal.internal.model.Survey;
import com.squareup.moshi.Json;

import java.util.List;
import java.util.Map;

/**
 * The usecase as the platform sends it to a guest; {@link com.lanmezo.universal.agent.Usecase#fromModel} reads it.
 */
public class UsecaseModel {

    @Json(name = "settings")
    public Settings settings;
    @Json(name = "hash_value")
    public String hashValue;
    /**
     * Nullable: absent when the platform sends no consent block.
     */
    @Json(name = "consent_settings")
    @Nullable
    public ConsentSettings consentSettings;
    @Json(name = "local_settings")
    public LocalSettings localSettings;
    @Json(name = "remote_settings")
    public RemoteSettings remoteSettings;
    @Json(name = "mobile_settings")
    public MobileSettings mobileSettings;
    @Json(name = "options")
    public List<AttendeeOption> options;
    /**
     * Package-private and read through the accessors below; null when the key is absent.
     */
    @Json(name = "user_settings")
    Map<String, String> userSettings;
    @Json(name = "user_defaults")
    Map<String, String> userDefaults;

    public Map<String, String> userSettings() {
        return userSettings;
    }

    public Map<String, String> userDefaults() {
        return userDefaults;
    }

    public static class Settings {
        @Json(name = "id")
        public int id;
        @Json(name = "mobile")
        public boolean mobile;
        @Json(name = "options")
        public Options options;
        @Json(name = "recording")
        public RecordingSettings recording;
        /**
         * Boxed Float, so a missing ratio stays null instead of becoming 0.
         */
        @Json(name = "ocr_collimator_ratio")
        public Float ocrCollimatorRatio;
        @Json(name = "ocr_safe_area")
        public Float ocrSafeArea;
        @Json(name = "save_picture")
        public PictureSettings savePicture;
        @Json(name = "call_distribution")
        public int callDistribution;
        @Json(name = "consent")
        public Consent consent;
        @Json(name = "guest")
        public Participant guest;
        @Json(name = "agent")
        public Participant agent;
        /**
         * Only some usecases have an attendee, so callers must check for null.
         */
        @Json(name = "attendee")
        @Nullable
        public Participant attendee;

        public static class RecordingSettings {
            @Json(name = "auto_start")
            public boolean autoStart;
            @Json(name = "audio_only")
            public boolean audioOnly;
        }

        public static class Participant {
            @Json(name = "video_profile")
            public String videoProfile;
            @Json(name = "video_capture")
            public String videoCapture;
            /**
             * Plain int, so an absent key reads as 0.
             */
            @Json(name = "camera")
            public int camera;
            @Json(name = "pointer")
            public int pointer;
            @Json(name = "muted")
            public int muted;
            @Json(name = "guest_video_while_take_picture")
            public int guestVideoWhileTakePicture;
            @Json(name = "message_overlay_timeout")
            public int messageOverlayTimeout;
            @Json(name = "quickbar")
            public boolean quickbar;
            /**
             * Defaults to true when the key is absent, unlike the other flags, which default to
             * false.
             */
            @Json(name = "enabled")
            public boolean enabled = true;
            @Json(name = "flags")
            public int flags;
            @Json(name = "survey")
            public Survey survey;
            /**
             * Raw string keys; CallButton.valuesOf turns such a list into buttons, keeping order
             * and skipping unknown keys.
             */
            @Json(name = "buttons")
            public List<String> buttons;
            @Json(name = "local_buttons")
            public List<String> localButtons;
            @Json(name = "remote_buttons")
            public List<String> remoteButtons;
        }
    }

    public static class ConsentSettings {
        @Json(name = "enabled")
        public boolean enabled;
        @Json(name = "title")
        public String title;
        @Json(name = "message")
        public String message;
        @Json(name = "link")
        public String link;
    }

    public static class LocalSettings {
        /**
         * Boxed Integer: null when the key or its value is missing.
         */
        @Json(name = "value")
        public Integer value;
    }

    public static class RemoteSettings {
        @Json(name = "value")
        public Integer value;
    }

    public static class MobileSettings {
        @Json(name = "value")
        public Integer value;
    }

    public static class AttendeeOption {
        /**
         * Key and value are kept as strings exactly as sent.
         */
        @Json(name = "key")
        public String key;
        @Json(name = "value")
        public String value;
    }
}
