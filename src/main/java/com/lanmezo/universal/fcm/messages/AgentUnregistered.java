/*
 * Payload of the "agent-unregistered" message, matched against the local agent by its
 * authorization token.
 */
package com.lanmezo.universal.fcm.messages;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import com.lanmezo.universal.agent.Agent;

/**
 * Payload of FCM message to notify agent de-registration
 */
public class AgentUnregistered {

    public static final String TYPE = "agent-unregistered";

    @Json(name = "authorization-token")
    private String token;

    public boolean matches(@Nullable Agent agent) {
        if (agent == null) {
            return false;
        }

        // Only a non-null token equal to the agent's authorization token counts; a null agent or a
        // missing token both give false.
        if (token != null && TextUtils.equals(token, agent.getAuthorizationToken())) {
            return true;
        }

        return false;
    }

    public String getToken() {
        return token;
    }
}
