/*
 * Builds the recording resources exchanged as JSON through Moshi under type recordings. create
 * makes the first request: it has no id and carries the call session's reference, the realtime
 * SDK's stats id, and links to the usecase, product and case report. start and complete take a
 * recording that already has an id and build a status-only update for it, with no relationships.
 * isStarted reads the status back from a recording's attributes.
 */
package com.lanmezo.universal.agent;

import static com.lanmezo.universal.api.JsonApi.relationship;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.session.CallSession;

import com.lanmezo.universal.api.JsonApi.Relationship;
import com.lanmezo.universal.api.JsonApi.ResourceIdentifier;
import com.squareup.moshi.Json;

import net.midanex.sdk.Rtcc;

public class Recording {

    /**
     * Keeps only the id of the given recording; reference and realtime are null in the update.
     */
    static Recording start(@NonNull Recording recording) {
        return new Recording(recording.getId(), new Attributes(null, null, Attributes.Status.STARTED), null);
    }

    static Recording complete(@NonNull Recording recording) {
        return new Recording(recording.getId(), new Attributes(null, null, Attributes.Status.COMPLETED), null);
    }

    /**
     * A recording without attributes counts as not started, and so does any status other than
     * STARTED.
     */
    public boolean isStarted() {
        return attributes != null ? attributes.status == Attributes.Status.STARTED : false;
    }

    /**
     * The stats id is read from the realtime SDK's singleton when this runs, so it is the one
     * active at creation time.
     */
    static Recording create(@NonNull CallSession callSession, @NonNull String caseReport, @NonNull String usecase, @Nullable String product) {
        String rtccStatsId = Rtcc.instance().stats().getStatsId();
        String lanmezoId = callSession.getReference();
        Attributes attributes = new Attributes(lanmezoId, rtccStatsId, null);
        RecordingRelationships relationships = new RecordingRelationships(usecase, product, caseReport);
        return new Recording(null, attributes, relationships);
    }

    static class Attributes {
        @Json(name = "reference")
        final String reference;

        @Json(name = "realtime")
        final String realtime;

        /**
         * No factory here sets REQUESTED, so a recording can carry it only through parsing.
         */
        enum Status {
            @Json(name = "started")
            STARTED, @Json(name = "requested")
            REQUESTED, @Json(name = "completed")
            COMPLETED
        }

        @Json(name = "status")
        final Status status;

        Attributes(String reference, String realtime, Status status) {
            super();
            this.reference = reference;
            this.realtime = realtime;
            this.status = status;
        }
    }

    static class RecordingRelationships {

        @Json(name = "usecase")
        final Relationship<ResourceIdentifier> usecase;

        @Json(name = "product")
        final Relationship<ResourceIdentifier> product;


        @Json(name = "case-report")
        final Relationship<ResourceIdentifier> caseReport;

        /**
         * Each id is paired with its JSON type name. product may be null and is passed to
         * ResourceIdentifier.of like the others.
         */
        RecordingRelationships(@NonNull String usecase, @Nullable String product, @NonNull String caseReport) {
            this.usecase = relationship(ResourceIdentifier.of(usecase, "usecases"));
            this.product = relationship(ResourceIdentifier.of(product, "products"));
            this.caseReport = relationship(ResourceIdentifier.of(caseReport, "case-reports"));
        }

    }

    @Json(name = "type")
    final String type;

    @Json(name = "id")
    final String id;

    @Json(name = "attributes")
    @Nullable
    final Attributes attributes;

    @Json(name = "relationships")
    @Nullable
    private final RecordingRelationships relationships;

    /**
     * Every instance gets the type recordings. attributes and relationships may be null, as they
     * are in status updates.
     */
    private Recording(String id, @Nullable Attributes attributes, @Nullable RecordingRelationships relationships) {
        super();
        this.type = "recordings";
        this.id = id;
        this.attributes = attributes;
        this.relationships = relationships;
    }

    public String getId() {
        return id;
    }
}
