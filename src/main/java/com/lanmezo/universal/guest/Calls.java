package com.lanmezo.universal.guest;

import androidx.annotation.NonNull;

import lib.universal.core.session.CallSession;
import c.l.a.u;

public class Calls {
    static class CallAttributes {
        @u(name = "state")
        State state;

        @u(name = "uid")
        String uid;

        @u(name = "suffix")
        String suffix;

        @u(name = "pincode")
        String pincode;

        @u(name = "next-action")
        Action nextAction;

    }

    public enum Action {
        @u(name = "wait")
        WAIT,
        @u(name = "call")
        CALL
    }

    public enum State {
        @u(name = "connected")
        CONNECTED
    }
    @u(name = "id")
    String id;

    @u(name = "type")
    final String type;

    @u(name = "attributes")
    final CallAttributes attributes;

    /**
     * The type is always "calls"; only the attributes vary.
     */
    private Calls(CallAttributes attributes) {
        type = "calls";
        this.attributes = attributes;
    }

    /**
     * Null for any instance built by create(), which never sets nextAction.
     */
    Action getAction() {
        return attributes.nextAction;
    }

    /**
     * Builds a CONNECTED call carrying the session's pincode and suffix. The uid and nextAction
     * fields stay null.
     */
    static Calls create(@NonNull CallSession session) {
        CallAttributes attributes = new CallAttributes();
        attributes.state = State.CONNECTED;
        attributes.pincode = session.config.getPincode();
        attributes.suffix = session.config.getSuffix();

        return new Calls(attributes);
    }
}
