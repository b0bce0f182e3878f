/*
 * Holds where a captured document was saved, whether that file was stored encrypted, and the
 * classification item attached to it. All three values are fixed by the constructor and read back
 * through getters.
 */
package com.cylatec.samobilecapture.utility;

import androidx.annotation.Keep;
import com.cylatec.samobilecapture.define.SADefineClassification;

/**
 * The saved document of a capture.
 */
@Keep
public class SACaptureDocumentResult extends SAParcel {

    /**
     * Android looks this field up by name to rebuild the object from a Parcel. SerialCreator casts
     * the value SAParcel serialized back to this class, so every field must stay Serializable or
     * be marked transient.
     */
    public static final Creator<SACaptureDocumentResult> CREATOR = new SerialCreator<>(SACaptureDocumentResult.class);

    private String documentPath;
    private boolean encrypted;
    private SADefineClassification.SAClassificationItem classificationItem;

    public SACaptureDocumentResult(String documentPath, boolean encrypted, SADefineClassification.SAClassificationItem classificationItem) {
        this.documentPath = documentPath;
        this.encrypted = encrypted;
        this.classificationItem = classificationItem;
    }

    public String getDocumentPath() { return documentPath; }

    public boolean isEncrypted() { return encrypted; }

    public SADefineClassification.SAClassificationItem getClassificationItem() { return classificationItem; }
}
