/*
 * Builds a lead record that is sent as a resource of type prospects. Callers fill a LeadBuilder
 * through its chained with* setters, and build() copies those values into an immutable
 * LeadAttributes. Moshi then writes type, id and attributes under the hyphenated keys in the @Json
 * annotations. The getters read back through that attributes object.
 */
package com.lanmezo.universal.agent;

import androidx.annotation.NonNull;
import com.squareup.moshi.Json;

public class Lead {

    public String getCompanyName() {
        return attributes.companyName;
    }

    public Region getCompanyRegion() {
        return attributes.companyRegion;
    }

    public String getEmailAddress() {
        return attributes.emailAddress;
    }

    public String getFirstName() {
        return attributes.firstName;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return attributes.lastName;
    }

    /**
     * Serialised as the lowercase codes apac, emea and amer; AMERICAS is the constant for amer.
     */
    public enum Region {
        @Json(name = "apac")
        APAC, @Json(name = "emea")
        EMEA, @Json(name = "amer")
        AMERICAS
    }

    static class LeadAttributes {
        @Json(name = "first-name")
        final String firstName;
        @Json(name = "last-name")
        final String lastName;
        @Json(name = "email-address")
        final String emailAddress;
        @Json(name = "company-name")
        final String companyName;
        @Json(name = "company-region")
        final Region companyRegion;

        /**
         * Copies the builder's values once, so later changes to the builder do not reach a Lead
         * that is already built.
         */
        LeadAttributes(LeadBuilder builder) {
            super();
            this.firstName = builder.firstName;
            this.lastName = builder.lastName;
            this.emailAddress = builder.emailAddress;
            this.companyName = builder.companyName;
            this.companyRegion = builder.companyRegion;
        }
    }

    @Json(name = "type")
    final String type;
    @Json(name = "id")
    final String id;
    @Json(name = "attributes")
    @NonNull
    final LeadAttributes attributes;

    /**
     * The id is always null here and nothing in this class sets it, so a built lead goes out
     * without an id. The type is fixed, so every lead serialises as prospects.
     */
    private Lead(LeadBuilder builder) {
        super();
        type = "prospects";
        id = null; // not settable
        attributes = new LeadAttributes(builder);
    }

    /**
     * Any field left unset stays null. build() can be called more than once, and each call yields
     * a new Lead from the builder's current values.
     */
    public static class LeadBuilder {
        private String firstName;
        private String lastName;
        private String emailAddress;
        private String companyName;
        private Region companyRegion;

        public Lead build() {
            return new Lead(this);
        }

        public LeadBuilder withEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        public LeadBuilder withFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public LeadBuilder withLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public LeadBuilder withCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public LeadBuilder withCompanyRegion(Region region) {
            this.companyRegion = region;
            return this;
        }
    }
}
