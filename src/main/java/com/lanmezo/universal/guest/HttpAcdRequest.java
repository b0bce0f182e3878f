/*
 * Holds one ACD request as reported over HTTP: its id, an optional detail text, an estimated time
 * and the raw status string. The constructor maps the raw string to an AcdStatus once. isPending()
 * then sorts that status into still-waiting and finished outcomes. The raw string is kept
 * alongside the enum, so a value the enum does not know stays visible through getRawStatus() and
 * toString().
 */
package com.lanmezo.universal.guest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HttpAcdRequest {
    public enum AcdStatus {
        UNKNOWN(""),
        ATTENDEE_REQUEST("attendee_request"),
        SERVICE_CLOSED("service_closed"),
        SERVICE_UNAVAILABLE("service_unavailable"),
        AGENT_UNAVAILABLE("agent_unavailable"),
        WAITING_TIME("waiting_time");

        @NonNull
        private final String value;

        /**
         * Does a linear search over the constants. A null or unrecognised status matches none of
         * them, because equals(null) is false, and falls back to UNKNOWN. For example,
         * "service_closed" gives SERVICE_CLOSED and "queued" gives UNKNOWN.
         */
        @NonNull
        public static AcdStatus fromValue(String status) {
            for (AcdStatus s : values()) {
                if (s.value.equals(status)) {
                    return s;
                }
            }
            return UNKNOWN;
        }

        AcdStatus(@NonNull String value) {
            this.value = value;
        }
    }

    private final int estimatedTime;
    @NonNull
    private final String requestId;
    @Nullable
    private final String detail;
    @Nullable
    private final String rawStatus;
    @NonNull
    private final AcdStatus status;

    public HttpAcdRequest(@NonNull String requestId, @Nullable String detail, int estimatedTime, @Nullable String rawStatus) {
        this.requestId = requestId;
        this.detail = detail;
        this.estimatedTime = estimatedTime;
        this.rawStatus = rawStatus;
        // The status is derived only here. Changing how it is mapped means changing fromValue, not
        // this class.
        this.status = AcdStatus.fromValue(rawStatus);
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * UNKNOWN counts as pending, so a missing or new status keeps the request waiting instead of
     * ending it. SERVICE_CLOSED, SERVICE_UNAVAILABLE and AGENT_UNAVAILABLE are the only statuses
     * that return false.
     */
    public boolean isPending() {
        switch (status) {
            case ATTENDEE_REQUEST:
            case WAITING_TIME:
            case UNKNOWN:
                return true;
            default:
                return false;
        }
    }

    @Nullable
    public String getDetail() {
        return detail;
    }

    @Nullable
    public String getRawStatus() {
        return rawStatus;
    }

    @NonNull
    public AcdStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "HttpAcdRequest{" +
                "id='" + requestId + '\'' +
                ", estimatedTime=" + estimatedTime +
                ", rawStatus='" + rawStatus + '\'' +
                ", status=" + status +
                '}';
    }
}
