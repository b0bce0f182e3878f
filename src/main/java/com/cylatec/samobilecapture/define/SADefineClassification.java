package com.cylatec.samobilecapture.define;

import androidx.annotation.Keep;

@Keep
public class SADefineClassification {

    /**
     * The document sides the classifier tells apart; AllFront asks for any front side.
     */
    public enum SAClassificationItem {
        None, AllFront,
        NewIdentityCardFront, NewIdentityCardBack,
        NewDrivingLicenseFront, NewDrivingLicenseBack,
        OldIdentityCardFront, OldIdentityCardBack,
        OldDrivingLicenseFront, OldDrivingLicenseBack,
        PassportFront, PassportBack
    }
}
