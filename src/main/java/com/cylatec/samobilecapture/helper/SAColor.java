/*
 * Holds a transparent color constant: the ARGB int 0, whose alpha is zero.
 */
package com.cylatec.samobilecapture.helper;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;

@Keep
public class SAColor {

    public static final @ColorInt int TRANSPARENT = 0;
}
