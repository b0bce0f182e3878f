/*
 * Talks to the platform for a guest in two steps. resolve() fetches the guest session named by a
 * call URL's payload and turns its attributes into a CallConfig and a CallSession. connect() posts
 * a calls document built from that session and reports either that the guest should call now or
 * the queue details. Both methods parse the answer before looking at the error, so an answer that
 * fails to parse yields the transport error if there is one, and otherwise a generic IOException.
 */
package com.lanmezo.universal.guest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.agent.Usecase;
import com.lanmezo.universal.api.PlatformApi;
import com.lanmezo.universal.internal.ReflectionUtils;
import com.lanmezo.universal.internal.usecase.UsecaseModel;
import com.lanmezo.universal.session.CallConfig;
import com.lanmezo.universal.session.CallSession;
import com.squareup.moshi.Json;

import java.io.IOException;

/**
 * The guest's side of the platform: resolves a call URL's payload to a session, and announces the
 * guest as connected until the platform says to call (or keeps it queued).
 */
public final class GuestClient {

    public interface SessionListener {
        void onSession(@Nullable CallSession session, @Nullable IOException error);
    }

    public interface CallsListener {
        /**
         * @param call true when an agent takes the call now; else acd tells the queue state
         */
        void onCalls(boolean call, @Nullable HttpAcdRequest acd, @Nullable IOException error);
    }

    static class GuestSession {
        @Json(name = "data")
        Data data;

        static class Data {
            @Json(name = "id")
            String id;
            @Json(name = "attributes")
            Attributes attributes;
        }

        static class Attributes {
            @Json(name = "pincode")
            String pincode;
            @Json(name = "suffix")
            String suffix;
            @Json(name = "app-id")
            String appId;
            @Json(name = "token")
            String token;
            @Json(name = "reference")
            String reference;
            @Json(name = "case-report-id")
            String caseReportId;
            @Json(name = "guest-url")
            String guestUrl;
            /**
             * Boxed, so a missing invitation stays null rather than becoming 0.
             */
            @Json(name = "invitation")
            Integer invitation;
            /**
             * A primitive, so when the key is absent it stays 0, and resolve() then keeps the
             * config's default timeout.
             */
            @Json(name = "reconnect-timeout")
            int reconnectTimeout;
            @Json(name = "usecase")
            UsecaseModel usecase;
        }
    }

    static class CallsDocument {
        @Json(name = "data")
        Calls data;
        @Json(name = "meta")
        Meta meta;

        static class Meta {
            @Json(name = "request-id")
            String requestId;
            @Json(name = "status")
            String status;
            /**
             * Stays 0 when the meta has no estimated time.
             */
            @Json(name = "estimated-time")
            int estimatedTime;
            @Json(name = "detail")
            String detail;
        }
    }

    private GuestClient() {
    }

    public static void resolve(@NonNull String payload, @NonNull SessionListener listener) {
        PlatformApi.get("guest-sessions/" + payload, (body, error) -> {
            // PlatformApi passes a null body on any error, so fromJson returns null and the check
            // below takes the error path.
            final GuestSession document = ReflectionUtils.fromJson(GuestSession.class, body);
            if (document == null || document.data == null || document.data.attributes == null
                    || document.data.attributes.usecase == null || document.data.attributes.usecase.settings == null) {
                listener.onSession(null, error != null ? error : new IOException("Bad guest session"));
                return;
            }
            final GuestSession.Attributes a = document.data.attributes;
            final CallConfig config = new CallConfig(CallSession.CallSessionRole.GUEST, a.pincode, a.suffix);
            config.appId = a.appId;
            config.token = a.token;
            config.reference = a.reference;
            config.caseReportId = a.caseReportId;
            config.guestUrl = a.guestUrl;
            config.invitation = a.invitation;
            // Only a positive timeout overrides the config; a missing value (0) or a negative one
            // leaves the reconnectTimeout that CallConfig was constructed with.
            if (a.reconnectTimeout > 0) {
                config.reconnectTimeout = a.reconnectTimeout;
            }
            listener.onSession(new CallSession(config, Usecase.fromModel(a.usecase, config)), null);
        });
    }

    public static void connect(@NonNull CallSession session, @NonNull CallsListener listener) {
        final CallsDocument request = new CallsDocument();
        // Only data is set on the outgoing document; meta is read from the answer.
        request.data = Calls.create(session);
        PlatformApi.post("calls", ReflectionUtils.toJson(CallsDocument.class, request), (body, error) -> {
            final CallsDocument answer = ReflectionUtils.fromJson(CallsDocument.class, body);
            if (answer == null || answer.data == null) {
                listener.onCalls(false, null, error != null ? error : new IOException("Bad calls answer"));
                return;
            }
            final CallsDocument.Meta meta = answer.meta;
            // Meta is optional: without it acd is null, and an estimated time missing from the
            // meta comes through as 0.
            final HttpAcdRequest acd = meta == null ? null
                    : new HttpAcdRequest(meta.requestId, meta.detail, meta.estimatedTime, meta.status);
            // Any action other than CALL reports call as false, and the listener then relies on
            // acd for the queue state.
            listener.onCalls(answer.data.getAction() == Calls.Action.CALL, acd, null);
        });
    }
}
