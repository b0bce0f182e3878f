package com.cylatec.samobilecapture.helper;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * Texts of the SDK in the language of the device.
 */
@Keep
public class SALocalization {

    public static String getString(@NonNull Context context, @StringRes int id) {
        return context.getResources().getString(id);
    }
}
