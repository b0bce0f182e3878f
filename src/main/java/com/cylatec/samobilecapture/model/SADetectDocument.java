/*
 * Parcelable settings for document detection: whether detection is on and a minimum letter count.
 * The capture params create one by default.
 */
package com.cylatec.samobilecapture.model;

import androidx.annotation.Keep;
import com.cylatec.samobilecapture.utility.SAParcel;

/**
 * Whether the camera waits for a document with enough text in view.
 */
@Keep
public class SADetectDocument extends SAParcel {

    public static final Creator<SADetectDocument> CREATOR = new SerialCreator<>(SADetectDocument.class);

    private boolean enabled;
    /**
     * Starts at 0; any int, negative included, is stored as given.
     */
    private int minCountOfLetters = 0;

    public SADetectDocument() {
    }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public int getMinCountOfLetters() { return minCountOfLetters; }

    public void setMinCountOfLetters(int minCountOfLetters) { this.minCountOfLetters = minCountOfLetters; }
}
