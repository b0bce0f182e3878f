/*
 * Wraps the runtime permission check and reads the result array of a permission request.
 */
package com.cylatec.samobilecapture.activity;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks runtime permissions and reads the answer of a permission request.
 */
class PermissionHelper {

    interface ResultCallback {
        void onGranted();

        void onDenied();
    }

    static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A single refusal reports onDenied; an empty array, as when a request is interrupted, also
     * counts as denied, so exactly one callback runs per call.
     */
    static void handleResult(int[] grantResults, ResultCallback callback) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        if (grantResults.length > 0) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
