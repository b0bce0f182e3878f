/*
 * Groups the image option enums used by the capture params: quality, colour filter, output format
 * and enhancement mode.
 */
package com.cylatec.samobilecapture.define;

import androidx.annotation.Keep;

@Keep
public class SADefineImage {

    public enum SAImageQuality {
        Medium
    }

    public enum SAImageFilter {
        Color, Grayscale
    }

    public enum SAImageFormat {
        JPEG, PNG
    }

    public enum SAImageEnhancing {
        Default, AutoColor, WhiteBoard
    }
}
