/*
 * Holds one shared default value: a compression quality of 20.
 */
package com.cylatec.samobilecapture.utility;

import androidx.annotation.Keep;

@Keep
public final class SADefaultParams {
	public static final int COMPRESSION_QUALITY = 20;
}
