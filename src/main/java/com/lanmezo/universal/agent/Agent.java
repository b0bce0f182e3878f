/*
 * Holds the signed-in agent's authorization token, which is set once at construction, never
 * changed, and may be null.
 */
package com.lanmezo.universal.agent;

import androidx.annotation.Nullable;

/**
 * An agent signed in to the platform.
 */
public class Agent {

    @Nullable
    private final String authorizationToken;

    public Agent(@Nullable String authorizationToken) {
        this.authorizationToken = authorizationToken;
    }

    @Nullable
    public String getAuthorizationToken() {
        return authorizationToken;
    }
}
