/*
 * Builds the "case-report" JSON events the library sends, serialised by Moshi through the @Json
 * names. Each static factory creates a report in one Data.State and fills only the fields that
 * event needs, taken from a CallSession's usecase, reference and config or from an SDK Presence or
 * Call. Fields left null are omitted under Moshi's default settings. The chainable with-methods
 * then change that same report and return it. withConsent and withLocation only reach participants
 * that already exist, so call them after any withGuest, withHost or withAttendee.
 */
package com.lanmezo.universal.internal.report;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.session.CallSession;
import com.squareup.moshi.Json;

import com.lanmezo.universal.agent.Usecase;
import com.lanmezo.universal.internal.usecase.UsecaseModel;

import net.midanex.sdk.Call;
import net.midanex.sdk.Presence;

class CaseReport {

    /**
     * The report's only field, so the JSON is an object with the single member "case-report" that
     * wraps all event data.
     */
    @Json( name = "case-report" )
    final Data data;

    CaseReport(Data.State state) {
        data = new Data(state);
    }

    /**
     * Starts in GUEST_REFERENCE_FETCHED. Each optional settings object contributes its value, or
     * null when the usecase lacks it. For example, a usecase with only mobile settings yields a
     * language while product and location stay null. The guest participant carries only the guest
     * URL.
     */
    static CaseReport forGuestReferenceDetailed(@NonNull CallSession callSession) {
        final CaseReport report = guestReferenceFetched();
        final Usecase usecase = callSession.usecase;

        report.data.usecase = usecase.getNumericId();
        final UsecaseModel.LocalSettings localSettings = usecase.localSettings;
        report.data.product = (null != localSettings) ? localSettings.value : null;
        final UsecaseModel.MobileSettings mobileSettings = usecase.mobileSettings;
        report.data.language = (null != mobileSettings) ? mobileSettings.value : null;
        final UsecaseModel.RemoteSettings remoteSettings = usecase.remoteSettings;
        report.data.location = (null != remoteSettings) ? remoteSettings.value : null;
        report.data.reference = callSession.getReference();

        report.data.guest = new Data.Participant();

        report.data.guest.url = callSession.config.getGuestUrl();

        return report;
    }

    /**
     * Uses the same GUEST_REFERENCE_FETCHED state as the detailed guest report rather than
     * PINCODE_CREATED. It sends the session's pincode and guest URL in place of the usecase
     * settings.
     */
    static CaseReport forPincodeCreated(@NonNull CallSession callSession) {
        final CaseReport report = guestReferenceFetched();
        final Usecase usecase = callSession.usecase;

        report.data.usecase = usecase.getNumericId();
        report.data.reference = callSession.getReference();

        report.data.pincode = new Data.Pincode(
                callSession.config.getPincode()
        );

        report.data.guest = new Data.Participant();

        report.data.guest.url = callSession.config.getGuestUrl();

        return report;
    }

    /**
     * Returns exactly what forGuestReferenceDetailed builds for the same session.
     */
    static CaseReport forGuestReference(@NonNull CallSession callSession) {
        final CaseReport report;

        report = forGuestReferenceDetailed(callSession);

        return report;
    }

    static CaseReport agentReferenceFetched() {
        return new CaseReport(Data.State.AGENT_REFERENCE_FETCHED);
    }

    @NonNull
    private static CaseReport guestReferenceFetched() {
        return new CaseReport(Data.State.GUEST_REFERENCE_FETCHED);
    }

    /**
     * Assigns a fresh, empty participant, which discards any guest set earlier, including its sid,
     * actions, consent, gps and url.
     */
    CaseReport withGuest() {
        data.guest = new Data.Participant();

        return this;
    }

    CaseReport withHost() {
        data.host = new Data.Participant();

        return this;
    }

    /**
     * Produces an ACTION report whose host holds a one-element actions array with the given name
     * and value pair.
     */
    static CaseReport actionForHost(String name, String value) {
        final CaseReport report = new CaseReport(Data.State.ACTION);

        report.data.host = fillAction(new Data.Participant(), name, value);

        return report;
    }

    static CaseReport guestReadyNotification() {
        return new CaseReport(Data.State.GUEST_READY_NOTIFICATION);
    }

    /**
     * Replaces any earlier attendee. A null invitation leaves that key out of the attendee object.
     */
    CaseReport withAttendee(@Nullable Integer invitation) {
        data.attendee = new Data.Participant.Attendee();
        data.attendee.invitation = invitation;

        return this;
    }

    static CaseReport actionForGuest(String name, String value) {
        final CaseReport report = new CaseReport(Data.State.ACTION);

        report.data.guest = fillAction(new Data.Participant(), name, value);

        return report;
    }

    /**
     * The invitation from config goes on the report itself, and the attendee gets only the guest
     * URL, so the attendee's own invitation stays null here.
     */
    static CaseReport forAttendeeInvitation(@NonNull CallSession callSession) {
        final CaseReport report = guestReferenceFetched();

        report.data.invitation = callSession.config.getInvitation();
        report.data.attendee = new Data.Participant.Attendee();
        report.data.attendee.url = callSession.config.getGuestUrl();

        return report;
    }

    /**
     * Unlike withAttendee, the invitation here is a required int, boxed into the attendee's
     * Integer field.
     */
    static CaseReport actionForAttendee(String name, String value, int invitation) {
        final CaseReport report = new CaseReport(Data.State.ACTION);

        report.data.attendee = fillAction(new Data.Participant.Attendee(), name, value);
        report.data.attendee.invitation = invitation;

        return report;
    }

    static CaseReport hostConnected(@NonNull Presence presence) {
        final CaseReport report = new CaseReport(Data.State.HOST_CONNECTED);

        report.data.host = new Data.Participant();
        report.data.host.sid = presence.getId();

        return report;
    }

    static CaseReport agentCallDeclined() {
        return new CaseReport(Data.State.AGENT_CALL_DECLINED);
    }

    @NonNull
    private static <U extends Data.Participant> U fillAction(@NonNull U participant, String name, String value) {
        participant.action = new Data.Participant.KeyValue[]{
                new Data.Participant.KeyValue(name, value)
        };

        return participant;
    }

    static CaseReport guestConnected(@NonNull Presence presence) {
        final CaseReport report = new CaseReport(Data.State.GUEST_CONNECTED);

        report.data.guest = new Data.Participant();
        report.data.guest.sid = presence.getId();

        return report;
    }

    /**
     * A null end reason is treated as UNEXPECTED. Every reason other than LOCAL and DEAD_PARTY is
     * reported as REMOTE ("remoteHangup").
     */
    static CaseReport callTerminated(@Nullable Call.EndReason endReason) {
        final CaseReport report = new CaseReport(Data.State.CALL_TERMINATED);

        if (null == endReason) {
            endReason = Call.EndReason.UNEXPECTED;
        }

        switch (endReason) {
            case LOCAL:
                report.data.reason = Data.Reason.LOCAL;
                break;
            case DEAD_PARTY:
                report.data.reason = Data.Reason.DEAD_PARTY;
                break;
            case UNEXPECTED:
            default:
                report.data.reason = Data.Reason.REMOTE;
                break;
        }

        return report;
    }

    static CaseReport attendeeConnected(@NonNull CallSession callSession, @NonNull Presence presence) {
        final CaseReport report = new CaseReport(Data.State.ATTENDEE_CONNECTED);

        report.data.attendee = new Data.Participant.Attendee();
        report.data.attendee.sid = presence.getId();
        report.data.attendee.invitation = callSession.config.getInvitation();

        return report;
    }

    static CaseReport agentCallAccepted() {
        return new CaseReport(Data.State.AGENT_CALL_ACCEPTED);
    }

    static CaseReport callStarted(Call call) {
        final CaseReport report = new CaseReport(Data.State.CALL_STARTED);

        report.data.call = call.getSipId();

        return report;
    }

    static CaseReport attendeeJoined(@NonNull CallSession callSession, @NonNull Call call) {
        final CaseReport report = new CaseReport(Data.State.ATTENDEE_JOINED);

        report.data.call = call.getSipId();
        report.data.attendee = new Data.Participant.Attendee();
        report.data.attendee.invitation = callSession.config.getInvitation();

        return report;
    }

    /**
     * Produces the same CALL_TERMINATED state as callTerminated. Here DEAD_PARTY has no case and
     * falls to default, so it is reported as REMOTE rather than "guest-network-issue".
     */
    static CaseReport callEnded(@Nullable Call.EndReason endReason) {
        final CaseReport report = new CaseReport(Data.State.CALL_TERMINATED);

        if (null == endReason) {
            endReason = Call.EndReason.UNEXPECTED;
        }

        switch (endReason) {
            case LOCAL:
                report.data.reason = Data.Reason.LOCAL;
                break;
            case UNEXPECTED:
            default:
                report.data.reason = Data.Reason.REMOTE;
                break;
        }

        return report;
    }

    static CaseReport attendeeLeft(@NonNull CallSession callSession) {
        final CaseReport report = new CaseReport(Data.State.ATTENDEE_LEFT);

        report.data.attendee = new Data.Participant.Attendee();
        report.data.attendee.invitation = callSession.config.getInvitation();

        return report;
    }

    static CaseReport chatMessageSent(String message) {
        final CaseReport report = new CaseReport(Data.State.CHAT_MESSAGE_SENT);

        report.data.message = message;

        return report;
    }

    /**
     * Writes the participant-level consent on each of host, guest and attendee that is non-null.
     * The top-level Data.consent is not touched. With no participants present, the report comes
     * back unchanged.
     */
    public CaseReport withConsent(int consent) {
        final Data.Participant host = data.host;
        if (null != host) {
            host.consent = consent;
        }
        final Data.Participant guest = data.guest;
        if (null != guest) {
            guest.consent = consent;
        }
        final Data.Participant attendee = data.attendee;
        if (null != attendee) {
            attendee.consent = consent;
        }

        return this;
    }

    /**
     * A single GpsLocation array is shared by every participant present, so changing it through
     * one participant changes the others. Accuracy is rounded to an int, for example 12.5f becomes
     * 13 and 12.4f becomes 12.
     */
    public CaseReport withLocation(@NonNull Location location) {
        final Data.Participant.GpsLocation[] locations = new Data.Participant.GpsLocation[]{
                new Data.Participant.GpsLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy())
        };
        final Data.Participant host = data.host;
        if (null != host) {
            host.locations = locations;
        }
        final Data.Participant guest = data.guest;
        if (null != guest) {
            guest.locations = locations;
        }
        final Data.Participant attendee = data.attendee;
        if (null != attendee) {
            attendee.locations = locations;
        }

        return this;
    }

    static class Data {

        enum State {

            @Json( name = "pincode-created")       PINCODE_CREATED,
            @Json( name = "pincode-resent")        PINCODE_RESENT,
            @Json( name = "pincode-deleted")       PINCODE_DELETED,
            @Json( name = "agent-mobileapp") AGENT_REFERENCE_FETCHED,
            @Json( name = "guest-mobileapp" ) GUEST_REFERENCE_FETCHED,
            @Json( name = "received-notification" ) GUEST_READY_NOTIFICATION,
            @Json( name = "host-connected" ) HOST_CONNECTED,
            @Json( name = "guest-connected" ) GUEST_CONNECTED,
            @Json( name = "attendee-connected" ) ATTENDEE_CONNECTED,
            @Json( name = "call-accepted" ) AGENT_CALL_ACCEPTED,
            @Json( name = "call-declined" ) AGENT_CALL_DECLINED,
            @Json( name = "call-started" ) CALL_STARTED,
            @Json( name = "attendee-joined" ) ATTENDEE_JOINED,
            @Json( name = "action-pushed" ) ACTION,
            @Json( name = "call-terminated" ) CALL_TERMINATED,
            @Json( name = "attendee-left" ) ATTENDEE_LEFT,
            @Json( name = "chat-message-sent" ) CHAT_MESSAGE_SENT,
            @Json( name = "consent-accepted" ) CONSENT_ACCEPTED,
            @Json( name = "consent-denied" ) CONSENT_DENIED,
            @Json( name = "gps-sent" ) USER_LOCATION,
            ;

            /**
             * Gives a bare report with only the state set. This serves states without their own
             * factory, such as the consent and gps states.
             */
            public CaseReport createReport() {
                return new CaseReport(this);
            }

        }

        /**
         * Maps how a call ended to wire strings, for example DEAD_PARTY is sent as
         * "guest-network-issue".
         */
        enum Reason {
            @Json( name = "localHangup" ) LOCAL,
            @Json( name = "remoteHangup" ) REMOTE,
            @Json( name = "guest-network-issue" ) DEAD_PARTY,
            @Json( name = "canceled" ) CANCELED,
        }

        /**
         * The only final field, fixed by the constructor. All other fields are filled in after
         * construction by the factories and with-methods.
         */
        @Json( name = "state" )
        final State state;

        Data(State state) {
            this.state = state;
        }

        @Json( name = "id" )
        String id;

        @Json( name = "reason" )
        Reason reason;

        @Json( name = "chat-message" )
        String message;

        @Json( name = "pincode" )
        Pincode pincode;

        /**
         * Holds the pincode value and, optionally, a notification saying which media it went out
         * by and to which contact.
         */
        static class Pincode {

            /**
             * Stores the argument as the pincode's "value" and leaves notification null.
             */
            Pincode(String ocrCollimatorRatio) {
                this.value = ocrCollimatorRatio;
            }

            @Json( name = "value" )
            String value;

            @Json( name = "notification" )
            Notification notification;

            static class Notification {

                @Json( name = "media" )
                Media media;

                @Json( name = "contact" )
                @Nullable
                String contact;

                enum Media {
                    @Json( name = "sms" ) SMS,
                    @Json( name = "email" ) EMAIL,
                    @Json( name = "url" ) URL,
                    @Json( name = "code" ) CODE,
                }

            }

        }

        @Json( name = "reference" )
        String reference;

        @Json( name = "invitation" )
        Integer invitation;

        @Json( name = "host" )
        Participant host;

        @Json( name = "guest" )
        Participant guest;

        @Json( name = "attendee" )
        Participant.Attendee attendee;

        @Json( name = "call" )
        String call;

        @Json( name = "product" )
        Integer product;

        @Json( name = "language" )
        Integer language;

        @Json( name = "location" )
        Integer location;

        /**
         * The report-level consent, separate from each participant's consent that withConsent
         * sets.
         */
        @Json( name = "consent" )
        @Nullable
        Integer consent;

        @Json( name = "usecase" )
        Integer usecase;

        @Json( name = "display_consent" )
        @Nullable
        Boolean showConsent;

        /**
         * Used for both host and guest, and its Attendee subclass adds an invitation number. Each
         * field stays null until a factory or with-method sets it, so most reports carry only one
         * or two keys per participant.
         */
        static class Participant {

            static class KeyValue {

                @Json( name = "name" )
                String key;

                @Json( name = "value" )
                String value;

                KeyValue(String key, String value) {
                    this.key = key;
                    this.value = value;
                }

            }

            @Json( name = "sid" )
            String sid;

            /**
             * The Java field is singular but the JSON key is "actions". When fillAction sets it,
             * the array holds exactly one pair.
             */
            @Json( name = "actions" )
            KeyValue[] action;

            @Json( name = "gps" )
            GpsLocation[] locations;

            @Json( name = "consent" )
            Integer consent;

            @Json( name = "url" )
            String url;

            static class GpsLocation {

                @Json( name = "latitude" )
                double latitude;

                @Json( name = "longitude" )
                double longitude;

                @Json( name = "accuracy" )
                int accuracy;

                /**
                 * Accuracy arrives as a float and is stored rounded to the nearest int through
                 * Math.round.
                 */
                public GpsLocation(double latitude, double longitude, float accuracy) {
                    this.latitude = latitude;
                    this.longitude = longitude;
                    this.accuracy = Math.round(accuracy);
                }
            }

            static class Attendee extends Participant {

                @Json( name = "invitation" )
                Integer invitation;

            }

        }

    }

}
