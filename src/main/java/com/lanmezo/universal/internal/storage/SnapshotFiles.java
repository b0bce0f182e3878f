/*
 * Writes camera snapshots as JPEG files in a universal_snapshots folder of the app cache and tags
 * them with the EXIF orientation of the camera source. save must come first, since
 * applyOrientation rewrites a file that already exists.
 */
package com.lanmezo.universal.internal.storage;

import android.content.Context;
import android.media.ExifInterface;

import androidx.annotation.NonNull;

import net.midanex.sdk.VideoModule;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The snapshots taken by the camera during a call: JPEG files in the app's cache.
 */
public final class SnapshotFiles {

    private SnapshotFiles() {
    }

    @NonNull
    public static File save(@NonNull Context context, @NonNull byte[] jpeg) throws IOException {
        final File dir = new File(context.getCacheDir(), "universal_snapshots");
        // The folder is made on first use; if it is neither present nor creatable, saving fails
        // with an IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Unable to create " + dir);
        }
        // The file name carries the current time in milliseconds.
        final File file = new File(dir, "snapshot_" + System.currentTimeMillis() + ".jpg");
        Files.write(file.toPath(), jpeg);
        return file;
    }

    /** Records in the file how the camera's sensor was turned, so viewers show it upright. */
    public static void applyOrientation(@NonNull Context context, @NonNull File file, @NonNull VideoModule.CameraSource source) throws IOException {
        // Brings any angle into 0 to 359: -90 gives 270 and 450 gives 90. Anything other than 90,
        // 180 or 270 is stored as normal.
        final int degrees = (source.orientation % 360 + 360) % 360;
        final int orientation = degrees == 90 ? ExifInterface.ORIENTATION_ROTATE_90
                : degrees == 180 ? ExifInterface.ORIENTATION_ROTATE_180
                : degrees == 270 ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_NORMAL;
        final ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
    }
}
