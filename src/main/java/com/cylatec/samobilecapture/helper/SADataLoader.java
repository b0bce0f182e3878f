/*
 * Returns a saved file's bytes. An empty or null path gives null, encrypted files go through
 * SACrypto, and plain files are read whole with Files.readAllBytes, where read errors are logged
 * and turned into null.
 */
package com.cylatec.samobilecapture.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylatec.samobilecapture.config.SAConfig;

import java.io.File;
import java.nio.file.Files;

/**
 * Reads a saved document file, decrypting it when it was written encrypted.
 */
@Keep
public class SADataLoader {

    @Nullable
    public static byte[] loadDataFromDocumentPath(@NonNull Context context, String path, boolean isEncrypted) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (isEncrypted) {
            // The result and any error handling on this branch come from
            // SACrypto.decryptFileToBytes; nothing here catches for it.
            return new SACrypto(context).decryptFileToBytes(path);
        }
        try {
            // Reads the whole file into memory at once; java.nio.file.Files is available on
            // Android only from API level 26.
            return Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            DebugLogger.log(SAConfig.createConfig(context).isDebuggable(), e);
            return null;
        }
    }
}
