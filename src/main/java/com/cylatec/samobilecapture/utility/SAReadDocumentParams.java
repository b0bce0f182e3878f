/*
 * Configures the bill reading: title, capture quality, OCR accuracy level, similarity algorithm
 * and threshold, the expected first and last name, today's date, a maximum day count and a
 * detection warning threshold. The Context given to the constructor decides only the default
 * title. Everything else is filled in through setters before the object is passed on as one
 * serialized value.
 */
package com.cylatec.samobilecapture.utility;

import android.content.Context;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.helper.SACaptureQuality;
import com.cylatec.samobilecapture.helper.SAOCRAccuracyLevel;
import com.cylatec.samobilecapture.helper.SASimilarityAlgorithm;

/**
 * What the bill reading compares the read text with.
 */
@Keep
public class SAReadDocumentParams extends SAParcel {

    public static final Creator<SAReadDocumentParams> CREATOR = new SerialCreator<>(SAReadDocumentParams.class);

    private String readDocumentNavBarTitle;
    private SACaptureQuality captureQuality = SACaptureQuality.Default;
    private SAOCRAccuracyLevel ocrAccuracyLevel = SAOCRAccuracyLevel.Medium;
    private SASimilarityAlgorithm similarityAlgorithm = SASimilarityAlgorithm.DamerauLevenshtein;
    /**
     * Defaults to 0.8. The setter checks no range, so any double is stored as given.
     */
    private double similarityThreshold = 0.8;
    /**
     * The expected first and last name both stay null until set.
     */
    private String firstName;
    private String lastName;
    /**
     * Null until the caller supplies it; nothing here reads the device clock.
     */
    private SADate dateOfToday;
    /**
     * This field and detectionWarningThreshold start at 0 and are stored without checks.
     */
    private int maxDayCount = 0;
    private int detectionWarningThreshold = 0;

    public SAReadDocumentParams(@NonNull Context context) {
        // Uses the same rule as the selfie title: NavTitleProvider picks the text from the
        // debuggable flag of a config created here, and setReadDocumentNavBarTitle replaces it.
        readDocumentNavBarTitle = NavTitleProvider.getTitle(SAConfig.createConfig(context).isDebuggable(), context);
    }

    public String getReadDocumentNavBarTitle() { return readDocumentNavBarTitle; }

    public void setReadDocumentNavBarTitle(String readDocumentNavBarTitle) { this.readDocumentNavBarTitle = readDocumentNavBarTitle; }

    public void setCaptureQuality(SACaptureQuality captureQuality) { this.captureQuality = captureQuality; }

    public void setOcrAccuracyLevel(SAOCRAccuracyLevel ocrAccuracyLevel) { this.ocrAccuracyLevel = ocrAccuracyLevel; }

    public void setSimilarityAlgorithm(SASimilarityAlgorithm similarityAlgorithm) { this.similarityAlgorithm = similarityAlgorithm; }

    public double getSimilarityThreshold() { return similarityThreshold; }

    public void setSimilarityThreshold(double similarityThreshold) { this.similarityThreshold = similarityThreshold; }

    public String getFirstName() { return firstName; }

    public void setFirstName(String firstName) { this.firstName = firstName; }

    public String getLastName() { return lastName; }

    public void setLastName(String lastName) { this.lastName = lastName; }

    public SADate getDateOfToday() { return dateOfToday; }

    public void setDateOfToday(SADate dateOfToday) { this.dateOfToday = dateOfToday; }

    public int getMaxDayCount() { return maxDayCount; }

    public void setMaxDayCount(int maxDayCount) { this.maxDayCount = maxDayCount; }

    public void setDetectionWarningThreshold(int detectionWarningThreshold) { this.detectionWarningThreshold = detectionWarningThreshold; }
}
