package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;

/**
 * How read names are compared with the expected names.
 */
@Keep
public enum SASimilarityAlgorithm {
    DamerauLevenshtein
}
