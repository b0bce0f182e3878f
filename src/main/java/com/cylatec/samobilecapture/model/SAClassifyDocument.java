/*
 * Parcelable settings for document classification, carried inside the capture params. It records
 * whether classification is on, whether multiple mode is used, which side is expected and an
 * accuracy score; the setters store values without checks.
 */
package com.cylatec.samobilecapture.model;

import androidx.annotation.Keep;
import com.cylatec.samobilecapture.define.SADefineClassification;
import com.cylatec.samobilecapture.utility.SAParcel;

/**
 * Whether and how the captured side is classified; queryItem is the side expected.
 */
@Keep
public class SAClassifyDocument extends SAParcel {

    /**
     * Android looks up a public static CREATOR field to rebuild a Parcelable; this one is built
     * from the class object.
     */
    public static final Creator<SAClassifyDocument> CREATOR = new SerialCreator<>(SAClassifyDocument.class);

    private boolean enabled;
    private boolean multipleMode;
    /**
     * Starts at None rather than null; the setter accepts null unchecked.
     */
    private SADefineClassification.SAClassificationItem queryItem = SADefineClassification.SAClassificationItem.None;
    /**
     * Starts at 0; the setter accepts any int with no range check.
     */
    private int accuracyScore = 0;

    /**
     * A public no-argument constructor, needed because the capture params create one eagerly as a
     * default.
     */
    public SAClassifyDocument() {
    }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setMultipleMode(boolean multipleMode) { this.multipleMode = multipleMode; }

    public SADefineClassification.SAClassificationItem getQueryItem() { return queryItem; }

    public void setQueryItem(SADefineClassification.SAClassificationItem queryItem) { this.queryItem = queryItem; }

    public void setAccuracyScore(int accuracyScore) { this.accuracyScore = accuracyScore; }
}
