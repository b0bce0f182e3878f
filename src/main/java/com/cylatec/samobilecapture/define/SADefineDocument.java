/*
 * Lists the document kinds a capture can target; SACaptureDocumentParams uses it as its
 * documentType.
 */
package com.cylatec.samobilecapture.define;

import androidx.annotation.Keep;

@Keep
public class SADefineDocument {

    public enum SADocumentType {
        IdentityCard, UtilityBill
    }
}
