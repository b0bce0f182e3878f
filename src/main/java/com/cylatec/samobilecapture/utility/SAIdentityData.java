/*
 * Holds the fields read from an identity document, together with the face image path and whether
 * that image was stored encrypted. The identity type is not a constructor parameter; it is copied
 * from ReadIdentityCache when the object is built, so that static field must be set first. The
 * date of birth is kept as text and parsed only when requested, and the face bytes are loaded on
 * demand.
 */
package com.cylatec.samobilecapture.utility;

import android.content.Context;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.cylatec.samobilecapture.activity.ReadIdentityCache;
import com.cylatec.samobilecapture.define.SADefineIdentity;
import com.cylatec.samobilecapture.helper.SADataLoader;

/**
 * What was read from an identity document, with its face image.
 */
@Keep
public class SAIdentityData extends SAParcel {

    public static final Creator<SAIdentityData> CREATOR = new SerialCreator<>(SAIdentityData.class);

    private String facePath;
    private boolean encrypted;
    private String documentNumber;
    private String firstName;
    private String lastName;
    private String identityNumber;
    private String dateOfBirth;
    private SADefineIdentity.SAIdentityType identityType;

    /**
     * The identity type is the one the reader has just recognised.
     */
    public SAIdentityData(String facePath, boolean encrypted, String documentNumber, String firstName, String lastName, String identityNumber, String dateOfBirth) {
        this.facePath = facePath;
        this.encrypted = encrypted;
        this.documentNumber = documentNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.identityNumber = identityNumber;
        this.dateOfBirth = dateOfBirth;
        // Takes the value ReadIdentityCache holds at this moment; later assignments to that field
        // do not reach this object.
        this.identityType = ReadIdentityCache.identityType;
    }

    /**
     * Parses on every call. For example, "07.03.1990" gives day 7, month 3, year 1990, while null
     * or "1990-03-07" gives null.
     */
    public SADate getDateOfBirth() { return SADate.parse(dateOfBirth); }

    public void setDateOfBirth(String dateOfBirth) { this.dateOfBirth = dateOfBirth; }

    public byte[] getFaceData(@NonNull Context context) { return SADataLoader.loadDataFromDocumentPath(context, facePath, encrypted); }

    public String getFacePath() { return facePath; }

    public String getFirstName() { return firstName; }

    public String getLastName() { return lastName; }

    public String getIdentityNumber() { return identityNumber; }

    public SADefineIdentity.SAIdentityType getIdentityType() { return identityType; }
}
