/*
 * Read-only KYC settings, all kept as strings: last step, random-live value, two margins, and the
 * minimum and maximum similarity rates.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class KycParams implements Serializable {
    private String kycLastStep;
    private String kycRandomLive;
    /**
     * Margins and rates are text, so numeric use needs parsing; a null or non-numeric value fails
     * at that parse, not here.
     */
    private String lowerMargin;
    private String upperMargin;
    private String similarityMinRateDecimal;
    private String similarityMaxRateDecimal;

    public String getKycLastStep() {
        return kycLastStep;
    }

    public String getKycRandomLive() {
        return kycRandomLive;
    }

    public String getLowerMargin() {
        return lowerMargin;
    }

    public String getUpperMargin() {
        return upperMargin;
    }

    public String getSimilarityMinRateDecimal() {
        return similarityMinRateDecimal;
    }

    public String getSimilarityMaxRateDecimal() {
        return similarityMaxRateDecimal;
    }
}
