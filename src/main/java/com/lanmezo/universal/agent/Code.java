/*
 * Holds the client-side view of a pincode resource. The constructor flattens a Pincode's id,
 * attributes and relationship ids into plain fields, and Moshi maps each field to the JSON key in
 * its @Json annotation. Two codes are matched by value and usecase id, and applyStatusFrom copies
 * the resent and deleted flags from a matching code. isResendable then reads those flags together
 * with the media to decide whether another send is allowed.
 */
package com.lanmezo.universal.agent;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.api.JsonApi.Relationship;
import com.lanmezo.universal.api.JsonApi.ResourceIdentifier;
import com.squareup.moshi.Json;

public class Code {

    /**
     * Mirrors Pincode's package-private media enum with the same JSON names, so the constructor
     * can map one to the other constant by constant.
     */
    public enum Media {
        @Json(name = "sms")
        SMS, @Json(name = "email")
        EMAIL, @Json(name = "url")
        URL
    }

    @Json(name = "value")
    final String value;

    @Json(name = "url")
    final String url;

    @Json(name = "usecase")
    final String usecaseId;

    @Json(name = "caseReportId")
    @Nullable
    String caseReportId;

    @Json(name = "media")
    @Nullable
    Media media;

    @Json(name = "mpi")
    @Nullable
    final String mpi;

    @Json(name = "reference")
    @Nullable
    final String reference;

    @Json(name = "recipient")
    @Nullable
    final String recipient;

    @Json(name = "resent")
    boolean resent;

    @Json(name = "deleted")
    boolean deleted;

    @Nullable
    public java.lang.String getCaseReportId() {
        return caseReportId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isResent() {
        return resent;
    }

    @Nullable
    public Media getMedia() {
        return media;
    }

    @Nullable
    public String getMpi() {
        return mpi;
    }

    @Nullable
    public String getRecipient() {
        return recipient;
    }


    @Nullable
    public String getReference() {
        return reference;
    }

    public String getUrl() {
        return url;
    }

    public String getUsecaseId() {
        return usecaseId;
    }

    public String getValue() {
        return value;
    }

    /**
     * Each Pincode media constant maps to the constant with the same name here. A null resolved
     * identifier leaves the usecase or case-report id null rather than failing.
     */
    public Code(@NonNull final Pincode pincode) {
        this.value = pincode.id;
        this.mpi = pincode.attributes.mpi;
        this.reference = pincode.attributes.reference;
        this.recipient =  pincode.attributes.recipient;
        this.url= pincode.attributes.url;
        switch(pincode.attributes.media){
            case EMAIL:
                this.media= Media.EMAIL;
                break;
            case SMS:
                this.media= Media.SMS;
                break;
            case URL:
                this.media= Media.URL;
                break;
        }

        ResourceIdentifier resourceIdentifier = Relationship.resolve(pincode.relationships.usecase);

        this.usecaseId = resourceIdentifier!=null ? resourceIdentifier.getId() : null;

        resourceIdentifier = Relationship.resolve(pincode.relationships.caseReport);

        this.caseReportId = resourceIdentifier!=null ? resourceIdentifier.getId() : null;
    }

    /**
     * Both value and usecase id must be equal. TextUtils.equals treats two nulls as equal, so two
     * codes with the same value and null usecase ids also match.
     */
    boolean matchesValueAndUsecase( @Nullable Code pincode) {
        if(pincode==null)
            return false;

        if(TextUtils.equals(pincode.getValue(),getValue()) && TextUtils.equals(pincode.getUsecaseId(),getUsecaseId()))
            return true;

        return false;
    }

    /**
     * Copies only the resent and deleted flags, and only from a code with the same value and
     * usecase. A null or non-matching argument leaves this code unchanged.
     */
    void applyStatusFrom( @Nullable Code pincode) {
        if(pincode==null)
            return;

        if(matchesValueAndUsecase(pincode)){
            this.resent= pincode.resent;
            this.deleted= pincode.deleted;
        }
    }

    /**
     * SMS and email codes stay resendable until resent is set. URL codes and codes with a null
     * media always return false.
     */
    public boolean isResendable() {
        if(media==null)
            return false;
        
        switch (media){
            case SMS:
            case EMAIL:
                return !isResent();
            
            case URL:
            default:
                return false;
        }
    }
}
