/*
 * Converts between encoded image bytes and Bitmap objects. Any exception becomes a null result and
 * is logged through DebugLogger when debuggable is true.
 */
package com.cylatec.samobilecapture.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Turns image bytes into bitmaps and back.
 */
public class BitmapCodec {

    public static Bitmap decode(boolean debuggable, byte[] bytes) {
        try {
            // decodeByteArray itself returns null for bytes it cannot decode; a null array throws
            // at bytes.length, and the catch below turns that into null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
            return null;
        }
    }

    public static byte[] compress(boolean debuggable, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // compress returns false when encoding fails, and that maps to null; quality is passed
            // through unchecked.
            return bitmap.compress(format, quality, outputStream) ? outputStream.toByteArray() : null;
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
            return null;
        }
    }
}
