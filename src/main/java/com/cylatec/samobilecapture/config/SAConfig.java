/*
 * Holds library-wide settings in one shared instance; setLibraryLoaded is package-private, so only
 * code in this package, such as SALibrary, can mark the library ready.
 */
package com.cylatec.samobilecapture.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * General settings of the library; isLibraryLoaded turns true once SALibrary has set it up.
 */
@Keep
public class SAConfig {

    /**
     * Created on first request and then shared by every caller.
     */
    private static SAConfig config = null;

    private boolean debuggable = false;

    private boolean libraryLoaded = false;

    private String notFoundValue = "";

    private SAConfig() {
    }

    /**
     * The context is not read; synchronized so two first calls cannot create two instances.
     */
    public static synchronized SAConfig createConfig(@NonNull Context context) {
        if (config == null) {
            config = new SAConfig();
        }
        return config;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    /**
     * Package-private, so screens outside this package can only read the flag.
     */
    void setLibraryLoaded(boolean libraryLoaded) {
        this.libraryLoaded = libraryLoaded;
    }

    public void setNotFoundValue(String notFoundValue) {
        this.notFoundValue = notFoundValue;
    }
}
