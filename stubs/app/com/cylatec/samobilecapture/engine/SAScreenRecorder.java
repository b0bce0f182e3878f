// Stands in for the screen recorder (MediaProjection with a video encoder): it draws the screen's
// view into a picture at each call and writes the pictures one after another as a Motion-JPEG
// file.
package com.cylatec.samobilecapture.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class SAScreenRecorder {

    public static final String FILE_TYPE = "mjpeg";

    private final ByteArrayOutputStream frames = new ByteArrayOutputStream();

    public void capture(View view) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        frame.compress(Bitmap.CompressFormat.JPEG, 50, frames);
        frame.recycle();
    }

    public byte[] stop() {
        return frames.toByteArray();
    }
}
