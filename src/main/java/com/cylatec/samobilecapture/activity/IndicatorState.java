package com.cylatec.samobilecapture.activity;

/**
 * States reported by IndicatorHelper: whether the indicator is being shown or hidden, and how
 * its animation went.
 */
class IndicatorState {

    enum Visibility {
        Show, Hide
    }

    enum Status {
        Start, End, Fail
    }
}
