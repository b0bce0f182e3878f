// Stands in for the device camera and for text recognition: no camera runs here, so each shot is
// taken from the next image file that the caller supplied, and the text that recognition would
// read from it is the text file of the same name with ".txt" appended (none: no text).
package com.cylatec.samobilecapture.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

public class SACamera {

    private static final Deque<String> files = new ArrayDeque<>();

    /** One shot: the image and the text read from it. */
    public static class Shot {
        public final Bitmap image;
        public final String text;

        Shot(Bitmap image, String text) {
            this.image = image;
            this.text = text;
        }
    }

    public static synchronized void supply(String... paths) {
        files.addAll(Arrays.asList(paths));
    }

    /** The next shot, or null when no image is left to take. */
    public static synchronized Shot takePicture() {
        while (!files.isEmpty()) {
            String path = files.poll();
            Bitmap image = decode(new File(path));
            if (image != null) {
                return new Shot(image, readText(new File(path + ".txt")));
            }
        }
        return null;
    }

    private static Bitmap decode(File file) {
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readText(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
