/*
 * Releases the large bitmaps held in static fields of three activity classes: verify, process and
 * capture. Each field gets the same treatment: recycle it if it is not already recycled, then set
 * it to null. Each field has its own try block, so an exception on one bitmap still lets the other
 * two be released. Exceptions are passed to DebugLogger together with the config's debuggable
 * flag.
 */
package com.cylatec.samobilecapture.helper;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cylatec.samobilecapture.activity.SACaptureDocument;
import com.cylatec.samobilecapture.activity.SAProcessDocument;
import com.cylatec.samobilecapture.activity.SAVerifyDocument;
import com.cylatec.samobilecapture.config.SAConfig;

@Keep
public class SAMemory {

	public static void cleanMemory(@NonNull Context context) {
		// The config is built once, before the three blocks, and is used only for its debuggable
		// flag when logging.
		SAConfig config = SAConfig.createConfig(context);
		try {
			if (SAVerifyDocument.bitmap!=null) {
				if (!SAVerifyDocument.bitmap.isRecycled()) {
					SAVerifyDocument.bitmap.recycle();
				}
				// The field is nulled even when the bitmap was already recycled, so no static
				// reference to a dead bitmap is left behind.
				SAVerifyDocument.bitmap = null;
			}
		} catch (Exception e) {
			DebugLogger.log(config.isDebuggable(), e);
		}
		try {
			if (SAProcessDocument.bitmap!=null) {
				if (!SAProcessDocument.bitmap.isRecycled()) {
					SAProcessDocument.bitmap.recycle();
				}
				SAProcessDocument.bitmap = null;
			}
		} catch (Exception e) {
			DebugLogger.log(config.isDebuggable(), e);
		}
		try {
			if (SACaptureDocument.bitmap!=null) {
				if (!SACaptureDocument.bitmap.isRecycled()) {
					SACaptureDocument.bitmap.recycle();
				}
				SACaptureDocument.bitmap = null;
			}
		} catch (Exception e) {
			DebugLogger.log(config.isDebuggable(), e);
		}
	}
}
