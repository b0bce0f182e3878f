package com.cylatec.samobilecapture.activity;

/**
 * Told when the indicator of a step has been shown or hidden.
 */
interface IndicatorListener {
    void onIndicatorStateChanged(int step, IndicatorState.Visibility visibility, IndicatorState.Status status);
}
