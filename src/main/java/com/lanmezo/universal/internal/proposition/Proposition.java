/*
 * Models a proposition sent to the user, read from JSON through Moshi field names or rebuilt from
 * a Parcel, and holds its state plus two lists of name/value pairs. fromJson links a parsed
 * proposition to the Options of its Usecase. The local accept/deny flags and the template are
 * transient, so they exist only in memory. They are also not written to the Parcel, so a parceled
 * copy comes back without them.
 */
package com.lanmezo.universal.internal.proposition;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.lanmezo.universal.internal.ReflectionUtils;
import com.squareup.moshi.Json;

import com.lanmezo.universal.agent.Usecase;
import com.lanmezo.universal.internal.model.Options;

/**
 * A proposition.
 *
 */
@Keep
public class Proposition implements Parcelable {

    /**
     * Proposition state.
     */

    public enum State {
        /**
         * Pending proposition. We are waiting to user to accept/deny it.
         */
        @Json(name = "created") CREATED,
        /**
         * Accepted proposition. The user has accepted it.
         */
        @Json(name = "accepted") ACCEPTED,
        /**
         * Canceled proposition. The proposition has been canceled.
         */
        @Json(name = "canceled") CANCELED,
        /**
         * Deleted proposition.
         */
        @Json(name = "deleted") DELETED,

    }

    /**
     * Returns null when the usecase or its options are missing, or when parsing fails. Otherwise
     * it returns the parsed proposition with template set to usecase.options.
     */
    @Nullable
    public static Proposition fromJson(String json, Usecase usecase) {
        if (usecase == null) {
            return null;
        }
        final Options template = usecase.options;
        if (template == null) {
            return null;
        }
        final Proposition proposition = ReflectionUtils.fromJson(Proposition.class, json);
        if (proposition != null) {
            proposition.template = template;
        }
        return proposition;
    }

    /**
     * One displayed entry; the JSON key "name" fills key, and "value" fills value.
     */
    @Keep
    static class KeyValuePair implements Parcelable {

        @Json(name = "name") String key;
        @Json(name = "value") String value;

        public static final Creator<KeyValuePair> CREATOR = new Creator<KeyValuePair>() {
            @Override
            public KeyValuePair createFromParcel(Parcel in) {
                return new KeyValuePair(in);
            }

            @Override
            public KeyValuePair[] newArray(int size) {
                return new KeyValuePair[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the two strings in the same order that writeToParcel wrote them.
         */
        protected KeyValuePair(Parcel in) {
            key = in.readString();
            value = in.readString();
        }

        public KeyValuePair() {}

    }

    public static final Creator<Proposition> CREATOR = new Creator<Proposition>() {
        @Override
        public Proposition createFromParcel(Parcel in) {
            return new Proposition(in);
        }

        @Override
        public Proposition[] newArray(int size) {
            return new Proposition[size];
        }
    };

    @Json(name="id") String id;
    /**
     * Filled from the JSON key "usecase_proposition".
     */
    @Json(name="usecase_proposition") int parentId;
    @Json(name="guest_uid") String guestUid;
    @Json(name="state") State state;
    @Json(name="regular_fields") KeyValuePair[] fields;
    @Json(name="extra_fields") KeyValuePair[] extras;
    /**
     * Local UI state. The transient fields are skipped by writeToParcel, so a parceled copy has a
     * null template and both flags false.
     */
    transient Options template;
    transient boolean isAccepted, isDenied;

    public String id() { return id; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Proposition(Parcel); changing one without
        // the other shifts every later field.
        dest.writeString(id);
        dest.writeInt(parentId);
        dest.writeString(guestUid);
        dest.writeTypedArray(fields, flags);
        dest.writeTypedArray(extras, flags);
        // State is stored as its ordinal, with -1 for null; for example ACCEPTED is written as 1.
        // Reordering the enum changes what stored values mean.
        dest.writeInt(state == null ? -1 : state.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Proposition(Parcel in) {
        id = in.readString();
        parentId = in.readInt();
        guestUid = in.readString();
        fields = in.createTypedArray(KeyValuePair.CREATOR);
        extras = in.createTypedArray(KeyValuePair.CREATOR);
        final int stateIndex = in.readInt();
        // Maps -1 back to null; any other value indexes State.values().
        state = stateIndex == -1 ? null : State.values()[stateIndex];
    }

    public Proposition() {}

    /**
     * Compares by identity, which is exact for enum constants; is(null) is true when no state was
     * set.
     */
    public boolean is(State state) {
        return this.state == state;
    }

}
