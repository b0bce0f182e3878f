package com.cylatec.samobilecapture.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cylatec.samobilecapture.helper.DebugLogger;

/**
 * Sets the library up: after this call the SDK screens accept work.
 */
@Keep
public class SALibrary {

    public static boolean isLibraryLoaded(@NonNull Context context) {
        SAConfig config = SAConfig.createConfig(context);
        SAUIConfig.createUIConfig(context);
        config.setLibraryLoaded(true);
        DebugLogger.log(config.isDebuggable(), "Library Loaded");
        return config.isLibraryLoaded();
    }
}
