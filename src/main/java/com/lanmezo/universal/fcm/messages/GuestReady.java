/*
 * Payload of a "guest-ready" message. It can be passed between Android components as a Parcelable,
 * and it can be matched against a locally held Code or against another GuestReady by pincode and
 * use case id.
 */
package com.lanmezo.universal.fcm.messages;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

/**
 * Payload for FCM message to notify guest (view expert)'s connectivity
 */
public class GuestReady implements Parcelable {

    public static final String TYPE = "guest-ready";
    /**
     * Rebuilds instances through the protected Parcel constructor, which reads fields in the same
     * order that writeToParcel writes them.
     */
    public static final Creator<GuestReady> CREATOR = new Creator<GuestReady>() {
        @Override
        public GuestReady createFromParcel(Parcel in) {
            return new GuestReady(in);
        }

        @Override
        public GuestReady[] newArray(int size) {
            return new GuestReady[size];
        }
    };
    @Json(name = "pincode")
    private String pincode;
    @Json(name = "usecase")
    private int usecaseId;
    @Json(name = "guest-uid")
    private String guestUid;
    @Json(name = "rtcc-token")
    private String rtccToken;
    @Json(name = "case-report-id")
    private String caseReportId;

    public GuestReady() {
    }

    public String getCaseReportId() {
        return caseReportId;
    }

    public String getGuestUid() {
        return guestUid;
    }

    public String getPincode() {
        return pincode;
    }

    public String getRtccToken() {
        return rtccToken;
    }

    public int getUsecaseId() {
        return usecaseId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (pincode, usecaseId, guestUid, rtccToken, caseReportId) must stay
        // identical to the reads in the Parcel constructor, or fields land in the wrong slots.
        dest.writeString(pincode);
        dest.writeInt(usecaseId);
        dest.writeString(guestUid);
        dest.writeString(rtccToken);
        dest.writeString(caseReportId);
    }

    protected GuestReady(Parcel in) {
        pincode = in.readString();
        usecaseId = in.readInt();
        guestUid = in.readString();
        rtccToken = in.readString();
        caseReportId = in.readString();
    }

    public boolean matches(@Nullable com.lanmezo.universal.agent.Code code) {
        if (code == null) {
            return false;
        }

        // The int use case id is turned into its decimal text for comparison, so 7 becomes "7",
        // which must equal the code's use case id; guest uid and tokens are ignored.
        if (pincode.equals(code.getValue()) && String.valueOf(usecaseId).equals(code.getUsecaseId())) {
            return true;
        }

        return false;
    }

    public boolean matches(@Nullable GuestReady other) {
        if (other == null) {
            return false;
        }

        // Compares the same two fields, with the use case ids compared directly as ints.
        if (pincode.equals(other.pincode) && usecaseId == other.usecaseId) {
            return true;
        }

        return false;
    }

}
