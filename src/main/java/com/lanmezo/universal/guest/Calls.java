/*
 * Models the JSON body of a "calls" resource, with Moshi field names set by the @Json annotations.
 * create() fills the outgoing attributes from the session's config with state CONNECTED, and
 * getAction() reads the "next-action" value from a parsed response. id and uid are never set by
 * create() and are serialized only if something else assigns them.
 */
package com.lanmezo.universal.guest;

import androidx.annotation.NonNull;

import com.lanmezo.universal.session.CallSession;
import com.squareup.moshi.Json;

public class Calls {
    static class CallAttributes {
        @Json(name = "state")
        State state;

        @Json(name = "uid")
        String uid;

        @Json(name = "suffix")
        String suffix;

        @Json(name = "pincode")
        String pincode;

        @Json(name = "next-action")
        Action nextAction;

    }

    public enum Action {
        @Json(name = "wait")
        WAIT,
        @Json(name = "call")
        CALL
    }

    public enum State {
        @Json(name = "connected")
        CONNECTED
    }
    @Json(name = "id")
    String id;

    @Json(name = "type")
    final String type;

    @Json(name = "attributes")
    final CallAttributes attributes;

    private Calls(CallAttributes attributes) {
        type = "calls";
        this.attributes = attributes;
    }

    /**
     * Returns null when the parsed JSON had no "next-action" key or a value that maps to neither
     * WAIT nor CALL.
     */
    Action getAction() {
        return attributes.nextAction;
    }

    /**
     * The pincode and suffix are copied from session.config when the body is built, so later
     * config changes do not reach an existing Calls.
     */
    static Calls create(@NonNull CallSession session) {
        CallAttributes attributes = new CallAttributes();
        attributes.state = State.CONNECTED;
        attributes.pincode = session.config.getPincode();
        attributes.suffix = session.config.getSuffix();

        return new Calls(attributes);
    }
}
