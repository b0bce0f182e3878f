/*
 * Launches the SDK's screens with startActivityForResult, all through one helper that stores the
 * params in the intent extras keyed by their runtime class's simple name. Results reach the
 * calling activity with the given requestCode. The capture-document and read-document starters
 * reject null params with SAException. The selfie starter also places both callbacks in static
 * fields of SACaptureSelfie before launching.
 */
package com.cylatec.samobilecapture.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cylatec.samobilecapture.activity.SACaptureDocument;
import com.cylatec.samobilecapture.activity.SACaptureSelfie;
import com.cylatec.samobilecapture.activity.SAFolioPage;
import com.cylatec.samobilecapture.activity.SAReadDocument;
import com.cylatec.samobilecapture.activity.SASinglePage;
import com.cylatec.samobilecapture.helper.SACaptureSelfieCallback;
import com.cylatec.samobilecapture.helper.SACaptureSelfieErrorCallback;

/**
 * Opens the screens of the SDK for a result; each screen reads its params under the params'
 * class name and answers with its result under the result's class name (see SAResult).
 */
@Keep
public class SAActivityStarter {

    /**
     * Shared by every public starter, so the extra key scheme is the same for all screens.
     */
    private static void start(Activity activity, int requestCode, Class<? extends Activity> screen, Parcelable params) {
        Intent intent = new Intent(activity, screen);
        // The key is the simple name of the runtime class, for example "SACaptureDocumentParams";
        // a subclass would be stored under its own name. Null params throw a NullPointerException
        // here.
        intent.putExtra(params.getClass().getSimpleName(), params);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFolioPageForResult(@NonNull Activity activity, int requestCode, @NonNull SAFolioPageParams params) {
        start(activity, requestCode, SAFolioPage.class, params);
    }

    public static void startSinglePageForResult(@NonNull Activity activity, int requestCode, @NonNull SASinglePageParams params) {
        start(activity, requestCode, SASinglePage.class, params);
    }

    /**
     * Null params fail early with a checked SAException instead of a NullPointerException inside
     * start.
     */
    public static void startCaptureDocumentForResult(@NonNull Activity activity, int requestCode, SACaptureDocumentParams params) throws SAException {
        if (params == null) {
            throw new SAException("Empty capture document params");
        }
        start(activity, requestCode, SACaptureDocument.class, params);
    }

    /**
     * Same null check as the capture starter, with its own message.
     */
    public static void startReadDocumentForResult(@NonNull Activity activity, int requestCode, SAReadDocumentParams params) throws SAException {
        if (params == null) {
            throw new SAException("Empty read document params");
        }
        start(activity, requestCode, SAReadDocument.class, params);
    }

    public static void startCaptureSelfieForResult(@NonNull Activity activity, int requestCode, @NonNull SACaptureSelfieParams params, SACaptureSelfieCallback callback, SACaptureSelfieErrorCallback errorCallback) {
        // The callbacks are set before the intent is sent so they are already in place when the
        // screen runs; each call replaces earlier ones, and nothing here clears them.
        SACaptureSelfie.callback = callback;
        SACaptureSelfie.errorCallback = errorCallback;
        start(activity, requestCode, SACaptureSelfie.class, params);
    }
}
