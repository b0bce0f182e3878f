package com.cylatec.samobilecapture.activity;

import com.cylatec.samobilecapture.define.SADefineIdentity;

/**
 * What the reader took from the identity document captured last; cleared when the folio page
 * closes.
 */
public class ReadIdentityCache {
    static String documentNumber;
    static String name;
    static String surname;
    static String identityNumber;
    static String dateOfBirth;
    public static SADefineIdentity.SAIdentityType identityType = SADefineIdentity.SAIdentityType.None;

    static void clear() {
        documentNumber = name = surname = identityNumber = dateOfBirth = null;
        identityType = SADefineIdentity.SAIdentityType.None;
    }
}
