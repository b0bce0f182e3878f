/*
 * Saves a call picture off the main thread. fileOf derives the target file from the metadata, and
 * doInBackground compresses the bitmap into it; for CLOUD storage it also copies the file into the
 * upload queue. onPostExecute starts the uploader after a successful CLOUD save and posts a
 * MediaSavedEvent for every outcome. MediaDeleteTask and MetadataLoader call fileOf to find the
 * same files.
 */
package com.lanmezo.universal.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.midanex.sdk.Rtcc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a picture taken in the call in the app's pictures, named by its metadata; a picture kept
 * in the cloud is then queued for upload. Posts {@link MediaSavedEvent} when done.
 */
public class BitmapSaveTask extends AsyncTask<Void, Void, MediaSaveResult> {

    @NonNull
    private final Context context;
    @NonNull
    protected final Bitmap bitmap;
    @NonNull
    private final Metadata metadata;

    public BitmapSaveTask(@NonNull Context context, @NonNull Bitmap bitmap, @NonNull Metadata metadata) {
        this.context = context.getApplicationContext();
        this.bitmap = bitmap;
        this.metadata = metadata;
    }

    /** Where a picture of the metadata is saved. */
    @NonNull
    static File fileOf(@NonNull Context context, @NonNull Metadata metadata) {
        // Internal storage is used when getExternalFilesDir returns null, which happens when
        // external storage is unavailable.
        final File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "universal_pictures");
        dir.mkdirs();
        final String name = !TextUtils.isEmpty(metadata.getFilename()) ? metadata.getFilename()
                : !TextUtils.isEmpty(metadata.getPathName()) ? metadata.getPathName() : "picture_" + metadata.getTimestamp();
        final String extension = metadata.getExtension() == Metadata.Extension.JPG ? ".jpg" : ".png";
        // Slashes become underscores so the file stays directly in the pictures folder, and the
        // extension is added only when it is missing: path name "docs/id" saved as PNG gives
        // "docs_id.png", while filename "scan.jpg" saved as JPG stays "scan.jpg".
        return new File(dir, name.replace('/', '_') + (name.endsWith(extension) ? "" : extension));
    }

    @Override
    protected MediaSaveResult doInBackground(Void... voids) {
        final File file = fileOf(context, metadata);
        try (OutputStream out = new FileOutputStream(file)) {
            final boolean jpg = metadata.getExtension() == Metadata.Extension.JPG;
            // Quality 95 matters only for JPEG, since PNG ignores it. A false return gives a
            // failed result with no Uri.
            if (!bitmap.compress(jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 95, out)) {
                return new MediaSaveResult(false, null);
            }
        } catch (IOException e) {
            return new MediaSaveResult(false, null);
        }
        if (metadata.getStorage() == Metadata.Storage.CLOUD) {
            try {
                UploaderService.enqueue(context, file, metadata);
            } catch (IOException e) {
                // The picture is kept locally but is not queued for upload, so failure is reported
                // together with its Uri.
                return new MediaSaveResult(false, Uri.fromFile(file));
            }
        }
        return new MediaSaveResult(true, Uri.fromFile(file));
    }

    @Override
    protected void onPostExecute(MediaSaveResult result) {
        if (result.success && metadata.getStorage() == Metadata.Storage.CLOUD) {
            UploaderService.startIfNeeded(context);
        }
        Rtcc.instance().bus().post(new MediaSavedEvent(result, metadata));
    }
}
