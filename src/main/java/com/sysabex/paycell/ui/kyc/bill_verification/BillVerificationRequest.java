/*
 * Carries the bill check page's starting data as four flagged fields and a navigate model, built
 * step by step through Builder. Each Field pairs a value with an editable flag and a visible flag,
 * and cannot change once made. Fields the builder never sets stay null, yet the presenter
 * dereferences the address, both names and the date.
 */
package com.sysabex.paycell.ui.kyc.bill_verification;

import com.sysabex.paycell.data.models.common.NavigateModel;

import java.io.Serializable;
import java.util.Calendar;

/**
 * What the bill check screen opens with: the values read from the bill, each with whether the
 * user may edit it and whether it is shown, and the screen to go back to.
 */
public class BillVerificationRequest implements Serializable {
    /** One value of the form with its two flags. */
    public static class Field<T> implements Serializable {
        public final T value;
        public final boolean editable;
        public final boolean visible;

        /**
         * Package-private, so outside this package fields can only be made through Builder's
         * setters.
         */
        Field(T value, boolean editable, boolean visible) {
            this.value = value;
            this.editable = editable;
            this.visible = visible;
        }
    }

    private Field<String> address;
    private Field<String> firstName;
    private Field<String> lastName;
    private Field<Calendar> date;
    private NavigateModel navigateModel;

    public Field<String> getAddress() {
        return address;
    }

    public Field<String> getFirstName() {
        return firstName;
    }

    public Field<String> getLastName() {
        return lastName;
    }

    public Field<Calendar> getDate() {
        return date;
    }

    public NavigateModel getNavigateModel() {
        return navigateModel;
    }

    public static class Builder {
        /**
         * One instance serves the builder's whole life: the setters write straight into it, and
         * build returns that same object.
         */
        private final BillVerificationRequest request = new BillVerificationRequest();

        /**
         * Calling a setter twice replaces the earlier field, so the last call wins.
         */
        public Builder setAddress(String address, boolean editable, boolean visible) {
            request.address = new Field<>(address, editable, visible);
            return this;
        }

        public Builder setFirstName(String firstName, boolean editable, boolean visible) {
            request.firstName = new Field<>(firstName, editable, visible);
            return this;
        }

        public Builder setLastName(String lastName, boolean editable, boolean visible) {
            request.lastName = new Field<>(lastName, editable, visible);
            return this;
        }

        public Builder setDate(Calendar date, boolean editable, boolean visible) {
            request.date = new Field<>(date, editable, visible);
            return this;
        }

        public Builder setNavigateModel(NavigateModel navigateModel) {
            request.navigateModel = navigateModel;
            return this;
        }

        /**
         * Nothing is checked or copied here, so a setter called after build also changes the
         * request already returned.
         */
        public BillVerificationRequest build() {
            return request;
        }
    }
}
