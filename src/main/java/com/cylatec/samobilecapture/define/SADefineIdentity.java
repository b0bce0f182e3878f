/*
 * Lists the identity document families, with None and Default as their own entries.
 */
package com.cylatec.samobilecapture.define;

import androidx.annotation.Keep;

@Keep
public class SADefineIdentity {

    public enum SAIdentityType {
        None, Default, NewIdentityCard, OldIdentityCard, NewDrivingLicense, OldDrivingLicense, Passport
    }
}
