/*
 * Compares the free bytes on the data partition with 50 MiB (52,428,800 bytes); if StatFs fails,
 * the error is logged and storage is reported as not low.
 */
package com.cylatec.samobilecapture.activity;

import android.os.Environment;
import android.os.StatFs;

import com.cylatec.samobilecapture.helper.DebugLogger;

/**
 * Whether the internal storage has less than 50 MB free.
 */
class LowStorageChecker {

    private static final long LOW_STORAGE_BYTES = 50L * 1024 * 1024;

    static boolean isLowInternalStorage(boolean debuggable) {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() < LOW_STORAGE_BYTES;
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
            return false;
        }
    }
}
