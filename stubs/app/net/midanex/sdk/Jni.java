package net.midanex.sdk;

import android.graphics.Bitmap;

/** Stand-in for the engine's native pixel helpers: the same work in Java. */
public final class Jni {
    private Jni() {
    }

    /** Swaps the red and blue channels of every pixel, in place. */
    public static void nConvertBGR2RGB(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF00FF00) | (p & 0xFF) << 16 | (p >> 16) & 0xFF;
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
