package com.lanmezo.universal.api;

/**
 * The platform environments; each has its API base URL unless the apiBaseUrl setting overrides it.
 */
public enum Environment {
    PROD("https://api.lanmezo.com/"),
    STAGING("https://staging-api.lanmezo.com/");

    public final String baseUrl;

    Environment(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
