/*
 * Data holder for one push, filled by Gson from the "_nm" JSON or from inbox items, so the private
 * field names are the JSON keys. Getters replace missing parts with empty values or null, and
 * complete fills what a delivered push carries outside "_nm".
 */
package com.obsalio;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;

/** One push message, as delivered ("_nm" payload) or as an inbox item. */
public class ObsalioPushObject {
    private String pid;
    private String piid;
    private JsonObject act;
    private long sendDate;
    private int inboxStatus;
    private String deepLink;
    private JsonObject customJson;
    private PushStyle pushStyle;

    public String getPushId() {
        return pid;
    }

    String getPiid() {
        return piid;
    }

    /** The action {at, url}; at 2 = silent, 3 = open the app. */
    JsonObject getPushAction() {
        return act;
    }

    int getActionType() {
        // Returns 0 when act, its "at" member or a numeric value there is missing, because each of
        // these cases throws a RuntimeException.
        try {
            return act.get("at").getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public long getSendDate() {
        return sendDate;
    }

    public int getInboxStatus() {
        return inboxStatus;
    }

    void setInboxStatus(int inboxStatus) {
        this.inboxStatus = inboxStatus;
    }

    public Uri getDeepLink() {
        // An empty or missing link gives null rather than an empty Uri.
        return TextUtils.isEmpty(deepLink) ? null : Uri.parse(deepLink);
    }

    public JsonObject getCustomJson() {
        // When none is set, each call returns a new object that is not stored, so changes made to
        // it are lost.
        return customJson != null ? customJson : new JsonObject();
    }

    public PushStyle getPushStyle() {
        return pushStyle != null ? pushStyle : new PushStyle();
    }

    /** Fills what a delivered push carries beside its "_nm" payload. */
    void complete(String text, String link, JsonObject custom) {
        if (pushStyle == null) {
            pushStyle = new PushStyle();
            pushStyle.contentText = text;
        }
        if (deepLink == null) {
            deepLink = link;
        }
        if (customJson == null) {
            customJson = custom;
        }
        if (sendDate == 0) {
            sendDate = System.currentTimeMillis();
        }
    }

    public static class PushStyle {
        private String contentText;

        public String getContentText() {
            return contentText;
        }
    }
}
