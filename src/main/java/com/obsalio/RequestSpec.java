/*
 * Holds one request for the push server as fixed values set once in the constructor. The only
 * changeable part is the header map, which callers fill through the reference getHeaders returns.
 * SQLitePersistenceAdapter stores the whole object as JSON, so every non-transient field, headers
 * included, goes into the saved text.
 */
package com.obsalio;

import java.util.HashMap;
import java.util.Map;

/** One call to the push server: method (Volley's Request.Method), URL parts, JSON body. */
class RequestSpec {
    private final int httpMethod;
    private final String baseUrl;
    private final String path;
    private final String body;
    private final int priority;
    /**
     * Starts empty and getHeaders returns this same map rather than a copy, so headers are added
     * by putting into it.
     */
    private final Map<String, String> headers = new HashMap<>();

    RequestSpec(int httpMethod, String baseUrl, String path, String body, int priority) {
        this.httpMethod = httpMethod;
        this.baseUrl = baseUrl;
        this.path = path;
        this.body = body;
        this.priority = priority;
    }

    int getHttpMethod() {
        return httpMethod;
    }

    String getBaseUrl() {
        return baseUrl;
    }

    String getPath() {
        return path;
    }

    String getBody() {
        return body;
    }

    /**
     * Every spec answers the same fixed value; the constructor takes no timeout.
     */
    int getTimeout() {
        return 15000;
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    int getPriority() {
        return priority;
    }
}
