package com.cylatec.samobilecapture.helper;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.File;

/**
 * Removes a folder of saved documents (under the app's "sa_page" directory) with its files.
 */
@Keep
public class SAFileManager {

    public static boolean removeFile(@NonNull Context context, String folderName) {
        File folder = new File(new ContextWrapper(context).getDir("sa_page", Context.MODE_PRIVATE), folderName);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        return folder.delete();
    }
}
