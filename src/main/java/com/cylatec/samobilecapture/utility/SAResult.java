/*
 * Turns a result Intent from one of the SDK's screens back into a typed result object. Each public
 * getter hands its result class to read, which looks up the Parcelable extra keyed by that class's
 * simple name. A screen must therefore store its result under exactly that key.
 */
package com.cylatec.samobilecapture.utility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.helper.DebugLogger;

/**
 * Reads the result a screen of the SDK returned in its result intent.
 */
@Keep
public class SAResult {

    @Nullable
    private static <T extends Parcelable> T read(Context context, Intent data, Class<T> type) {
        try {
            Bundle extras = data != null ? data.getExtras() : null;
            return extras != null ? type.cast(extras.getParcelable(type.getSimpleName())) : null;
        } catch (Exception e) {
            DebugLogger.log(SAConfig.createConfig(context).isDebuggable(), e);
            return null;
        }
    }

    public static SACaptureDocumentResult getDocumentCaptureResult(Context context, Intent data) {
        return read(context, data, SACaptureDocumentResult.class);
    }

    public static SAReadDocumentResult getReadDocumentResult(Context context, Intent data) {
        return read(context, data, SAReadDocumentResult.class);
    }

    public static SAFolioPageResult getFolioPageResult(Context context, Intent data) {
        return read(context, data, SAFolioPageResult.class);
    }

    public static SASinglePageResult getSinglePageResult(Context context, Intent data) {
        return read(context, data, SASinglePageResult.class);
    }

    public static SACaptureSelfieResult getSelfieCaptureResult(Context context, Intent data) {
        // For example, this reads the extra named "SACaptureSelfieResult".
        return read(context, data, SACaptureSelfieResult.class);
    }

    public static SACaptureVideoResult getVideoCaptureResult(Context context, Intent data) {
        return read(context, data, SACaptureVideoResult.class);
    }
}
