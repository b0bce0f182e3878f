/*
 * Models a pincode as a resource of type pincodes that Moshi reads and writes. The outgoing
 * factories createEmail, createSms and createUrl all go through create, which sets the media,
 * recipient, country code and reference, links the usecase and leaves the id null. createResend
 * instead carries an existing id and only the action "resend". Code reads parsed pincodes, taking
 * their id, attributes and relationships.
 */
package com.lanmezo.universal.agent;

import static com.lanmezo.universal.api.JsonApi.relationship;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.api.JsonApi.Identifiable;
import com.lanmezo.universal.api.JsonApi.Relationship;
import com.lanmezo.universal.api.JsonApi.ResourceIdentifier;
import com.squareup.moshi.Json;

public class Pincode implements Identifiable {

    public static final String TYPE_PINCODES = "pincodes";

    /**
     * The constructor sets only the usecase link, so caseReport stays null on outgoing pincodes
     * and gets a value only through parsing.
     */
    public static class PincodeRelationships {
        @Json(name = "usecase")
        public Relationship<ResourceIdentifier> usecase;

        @Json(name = "case-report")
        public Relationship<ResourceIdentifier> caseReport;

        /**
         * A null usecase gives a null relationship rather than a wrapped empty one.
         */
        PincodeRelationships(Usecase usecase) {
            super();

            this.usecase =usecase!=null? relationship(ResourceIdentifier.of(usecase)):null;

        }
    }

    enum Media {
        @Json(name = "sms")
        SMS, @Json(name = "email")
        EMAIL, @Json(name = "url")
        URL
    }

    /**
     * The two constructors build the two request shapes. A creation sets media and the delivery
     * fields and leaves action null; an action request sets only the action and leaves every other
     * field null.
     */
    public static class PincodeAttributes {
        @Json(name = "media")
        final Media media;
        @Json(name = "country-code")
        final String countryCode;
        @Json(name = "recipient")
        final String recipient;
        @Json(name = "reference")
        final String reference;
        @Json(name = "guest-url")
        final String url;

        @Json(name = "mpi")
        final String mpi;

        @Json(name = "action")
        final String action;

        public PincodeAttributes(Media media, String recipient, String countryCode, String mpi, String reference, String url){
            this.media = media;
            this.recipient = recipient;
            this.countryCode = countryCode;
            this.reference = reference;
            this.url = url;
            this.mpi= mpi;
            action = null;
        }

        public PincodeAttributes(String action){
            this.media = null;
            this.recipient = null;
            this.countryCode = null;
            this.reference = null;
            this.url = null;
            this.mpi = null;
            this.action = action;
        }
    }

    @Json(name = "id")
    final String id;

    @Json(name = "type")
    final String type;

    @Json(name = "relationships")
    PincodeRelationships relationships;

    @Json(name = "attributes")
    final PincodeAttributes attributes;

    private Pincode(String id, PincodeAttributes attributes, PincodeRelationships relationships) {
        super();
        this.type = TYPE_PINCODES;
        this.id = id;
        this.attributes = attributes;
        this.relationships = relationships;
    }

    /**
     * mpi and url are always null on created pincodes, while Code reads them from parsed ones. The
     * usecase is rebuilt from its id alone before it is linked.
     */
    private static Pincode create(@NonNull Media media, @NonNull Usecase usecaseId, @Nullable String recipient, @Nullable String countryCode, @Nullable String reference) {
        PincodeAttributes attributes = new PincodeAttributes(media, recipient, countryCode, null, reference, null);
        PincodeRelationships relationships = new PincodeRelationships(new Usecase(usecaseId.id()));
        return new Pincode(null, attributes, relationships);
    }

    @Override
    @NonNull
    public String id() {
        return id;
    }

    static Pincode createEmail(@NonNull Usecase usecaseId, String reference, String recipient) {
        return create(Media.EMAIL, usecaseId, recipient, null, reference);
    }

    /**
     * A resend sends no relationships, only the pincode's id and the action.
     */
    static Pincode createResend(String id) {
        return new Pincode(id,new PincodeAttributes("resend"),null);
    }

    static Pincode createSms(@NonNull Usecase usecaseId, String reference, String recipient, String countryCode) {
        return create(Media.SMS, usecaseId, recipient, countryCode, reference);
    }

    /**
     * A URL pincode has no recipient and no country code.
     */
    static Pincode createUrl(@NonNull Usecase usecaseId, String reference) {
        return create(Media.URL, usecaseId, null, null, reference);
    }

    /**
     * Returns the constant rather than the type field, so the result stays pincodes whatever the
     * field holds.
     */
    @Override
    @NonNull
    public String type() {
        return TYPE_PINCODES;
    }

}
