/*
 * Bundles the query screen's starting values: the Builder writes straight into one instance,
 * setting each value and its editable flag in the same call, and the getters read them back. It is
 * Serializable, so it can be written out whole along with its Calendar.
 */
package com.sysabex.paycell.ui.mernis_query;

import java.io.Serializable;
import java.util.Calendar;

/**
 * What the identity-number query screen opens with: the values read from a document, each with
 * whether the user may still edit it, and the document type.
 */
public class MernisQueryRequest implements Serializable {
    /**
     * Unset values keep Java defaults: the names, number and date are null and every flag is
     * false, so an unset field also reads as not editable.
     */
    private String firstName;
    private boolean firstNameEditable;
    private String lastName;
    private boolean lastNameEditable;
    private String tckn;
    private boolean tcknEditable;
    private Calendar birthDate;
    private boolean birthDateEditable;
    /**
     * Zero when setDocumentType is never called.
     */
    private long documentType;

    public String getFirstName() {
        return firstName;
    }

    public boolean isFirstNameEditable() {
        return firstNameEditable;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isLastNameEditable() {
        return lastNameEditable;
    }

    public String getTckn() {
        return tckn;
    }

    public boolean isTcknEditable() {
        return tcknEditable;
    }

    public Calendar getBirthDate() {
        return birthDate;
    }

    public boolean isBirthDateEditable() {
        return birthDateEditable;
    }

    public long getDocumentType() {
        return documentType;
    }

    public static class Builder {
        /**
         * Created together with the builder, and build hands back this same object, so one builder
         * yields one request and setters called after build still change it.
         */
        private final MernisQueryRequest request = new MernisQueryRequest();

        public Builder setFirstName(String firstName, boolean editable) {
            request.firstName = firstName;
            request.firstNameEditable = editable;
            return this;
        }

        public Builder setLastName(String lastName, boolean editable) {
            request.lastName = lastName;
            request.lastNameEditable = editable;
            return this;
        }

        public Builder setTckn(String tckn, boolean editable) {
            request.tckn = tckn;
            request.tcknEditable = editable;
            return this;
        }

        /**
         * The Calendar is stored as passed, so later changes the caller makes to it show in the
         * request.
         */
        public Builder setBirthDate(Calendar birthDate, boolean editable) {
            request.birthDate = birthDate;
            request.birthDateEditable = editable;
            return this;
        }

        public Builder setDocumentType(long documentType) {
            request.documentType = documentType;
            return this;
        }

        public MernisQueryRequest build() {
            return request;
        }
    }
}
