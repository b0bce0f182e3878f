/*
 * Holds a call's settings. Role, pincode and suffix are fixed at construction, the ids, URL and
 * timeout are public fields set afterwards, and the usecase's user and consent settings go through
 * setters.
 */
package com.lanmezo.universal.session;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;

/**
 * Who joins a call and how: role, pincode and suffix, platform ids, and the usecase's user and
 * consent settings.
 */
public class CallConfig {

    private final CallSession.CallSessionRole role;
    private final String pincode;
    @Nullable
    private final String suffix;
    /**
     * These fields are public and mutable, and the getters return them unchecked, so they are null
     * until assigned.
     */
    public String appId;
    public String token;
    public String reference;
    public String caseReportId;
    public String guestUrl;
    public Integer invitation;
    public int reconnectTimeout = 30;
    /**
     * These start as empty maps rather than null, so getUserSetting can read them before any
     * setter runs.
     */
    private Map<String, String> userSettings = Collections.emptyMap();
    private Map<String, String> userDefaults = Collections.emptyMap();
    private boolean consentEnabled;
    private String consentTitle;
    private String consentMessage;
    private String consentLink;

    public CallConfig(CallSession.CallSessionRole role, String pincode, @Nullable String suffix) {
        this.role = role;
        this.pincode = pincode;
        this.suffix = suffix;
    }

    public CallSession.CallSessionRole getRole() {
        return role;
    }

    public String getPincode() {
        return pincode;
    }

    @Nullable
    public String getSuffix() {
        return suffix;
    }

    public String getAppId() {
        return appId;
    }

    public int getReconnectTimeout() {
        return reconnectTimeout;
    }

    public String getMediaReference() {
        return reference;
    }

    public String getGuestUrl() {
        return guestUrl;
    }

    public Integer getInvitation() {
        return invitation;
    }

    @Nullable
    public String getUserSetting(String key) {
        // A user setting wins over its default. With settings {a:"1"} and defaults {a:"2", b:"3"},
        // key a gives "1", b gives "3" and c gives null. A key mapped to null in the settings also
        // falls back to the default.
        final String value = userSettings.get(key);
        return value != null ? value : userDefaults.get(key);
    }

    public void setUserSettings(@Nullable Map<String, String> userSettings) {
        // Null resets the settings to an empty map; a given map is stored as the same reference,
        // so later changes to it show here.
        this.userSettings = userSettings != null ? userSettings : Collections.emptyMap();
    }

    public void setUserDefaults(@Nullable Map<String, String> userDefaults) {
        this.userDefaults = userDefaults != null ? userDefaults : Collections.emptyMap();
    }

    public boolean isConsentEnabled() {
        return consentEnabled;
    }

    public void setConsentEnabled(boolean consentEnabled) {
        this.consentEnabled = consentEnabled;
    }

    public String getConsentTitle() {
        return consentTitle;
    }

    public void setConsentTitle(String consentTitle) {
        this.consentTitle = consentTitle;
    }

    public String getConsentMessage() {
        return consentMessage;
    }

    public void setConsentMessage(String consentMessage) {
        this.consentMessage = consentMessage;
    }

    public String getConsentLink() {
        return consentLink;
    }

    public void setConsentLink(String consentLink) {
        this.consentLink = consentLink;
    }
}
