/*
 * Builds the JSON bodies for the push server and hands each request to NetworkRequester, using the
 * base URL and identifiers held in StateManager. Registration, push events and inbox status
 * changes are POSTs; the inbox is a GET whose JSON answer becomes an ObsalioInbox.
 */
package com.obsalio;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Builds the push server's requests: registration, push events, inbox. */
@Singleton
class RequestSender implements EventSender {
    private final StateManager stateManager;
    private final NetworkRequester networkRequester;

    @Inject
    RequestSender(StateManager stateManager, NetworkRequester networkRequester) {
        this.stateManager = stateManager;
        this.networkRequester = networkRequester;
    }

    /**
     * Every POST goes to the current base URL with the body serialized as JSON text; the priority
     * is passed through unchanged in RequestSpec.
     */
    private void post(String path, JsonObject body, int priority, NetworkRequester.Callback callback) {
        networkRequester.request(new RequestSpec(Request.Method.POST, stateManager.getBaseUrl(), path, body.toString(), priority), callback);
    }

    void register(String senderId, String token, NetworkRequester.Callback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("senderId", senderId);
        body.addProperty("app", stateManager.getAppName());
        post("register", body, 3, callback);
    }

    @Override
    public void sendEvent(String type, String piid) {
        JsonObject body = new JsonObject();
        body.addProperty("pushId", stateManager.getPushId());
        body.addProperty("piid", piid);
        body.addProperty("type", type);
        // There is no callback, so a failed event is not seen here.
        post("event", body, 1, null);
    }

    void fetchInbox(final ObsalioInbox.Callback callback) {
        String pushId = stateManager.getPushId();
        // Without a stored pushId the inbox cannot be addressed, so the callback gets null at once
        // and no request is made.
        if (pushId == null) {
            callback.onInbox(null);
            return;
        }
        networkRequester.request(new RequestSpec(Request.Method.GET, stateManager.getBaseUrl(), "inbox?pushId=" + pushId, null, 2), response -> {
            ObsalioInbox inbox = null;
            if (response != null) {
                // Gson maps the "items" array directly onto ObsalioPushObject fields; a failed
                // request leaves the inbox null, as at the start.
                ObsalioPushObject[] items = new Gson().fromJson(JsonParser.parseString(response).getAsJsonObject().get("items"), ObsalioPushObject[].class);
                inbox = new ObsalioInbox(Arrays.asList(items));
            }
            callback.onInbox(inbox);
        });
    }

    void setInboxStatus(List<ObsalioPushObject> pushObjects, int status, NetworkRequester.Callback callback) {
        JsonArray piids = new JsonArray();
        for (ObsalioPushObject pushObject : pushObjects) {
            if (pushObject != null) {
                // The local objects change before the server answers, and null entries are skipped
                // both here and in the list that is sent.
                pushObject.setInboxStatus(status);
                piids.add(pushObject.getPiid());
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("pushId", stateManager.getPushId());
        body.add("piids", piids);
        body.addProperty("status", status);
        post("inbox/status", body, 1, callback);
    }
}
