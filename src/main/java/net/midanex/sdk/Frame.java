/*
 * Pairs a sender id with an ARGB_8888 bitmap that is reused across frames of different sizes.
 */
package net.midanex.sdk;

import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/** One decoded video frame of a sender, drawn into a reused bitmap. */
@Keep
public final class Frame {
    public final int senderId;
    @NonNull
    public Bitmap bitmap;

    private Frame(int senderId, @NonNull Bitmap bitmap) {
        this.senderId = senderId;
        this.bitmap = bitmap;
    }

    @NonNull
    static Frame create(int senderId, int width, int height) {
        return new Frame(senderId, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    void resizeBitmap(int width, int height) {
        // Each ARGB_8888 pixel takes 4 bytes, and the long cast keeps the product from overflowing
        // int. Example: 1280x720 needs 3,686,400 bytes. A bitmap created at 640x480 holds
        // 1,228,800, so it is replaced. A smaller size reuses the allocation through reconfigure.
        if ((long) width * height * 4 > bitmap.getAllocationByteCount()) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            bitmap.reconfigure(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    public String toString() {
        return "Frame{sender=" + senderId + ", " + bitmap.getWidth() + "x" + bitmap.getHeight() + '}';
    }
}
