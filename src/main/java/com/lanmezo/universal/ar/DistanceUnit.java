package com.lanmezo.universal.ar;

/**
 * Units the AR plug-in measures in.
 */
public enum DistanceUnit {
    METRIC, IMPERIAL
}
