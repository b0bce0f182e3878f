/*
 * Reads a saved document's bytes through SADataLoader, which decrypts when asked, and decodes them
 * with BitmapCodec. Null comes back when the path is empty, reading fails or the bytes are not an
 * image.
 */
package com.cylatec.samobilecapture.helper;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylatec.samobilecapture.config.SAConfig;

/**
 * Loads a saved document file as a bitmap.
 */
@Keep
public class SABitmapLoader {

    @Nullable
    public static Bitmap loadBitmapFromDocumentPath(@NonNull Context context, String path, boolean isEncrypted) {
        byte[] data = SADataLoader.loadDataFromDocumentPath(context, path, isEncrypted);
        // Null data short-circuits before the decode; the debug flag for logging comes from the
        // shared SAConfig.
        return data != null ? BitmapCodec.decode(SAConfig.createConfig(context).isDebuggable(), data) : null;
    }
}
