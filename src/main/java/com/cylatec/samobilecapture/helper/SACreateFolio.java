/*
 * Builds one white-backed bitmap from two page images. Both are scaled to a shared cross
 * dimension, laid end to end with a gap, and the whole result is shrunk (never enlarged) so its
 * longer edge fits maxSize. Any exception or out-of-memory error is logged and yields null.
 */
package com.cylatec.samobilecapture.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylatec.samobilecapture.config.SAConfig;

/**
 * Joins the front and the back of a document into one folio image: both sides at one width, one
 * above the other (or side by side at one height), parted by a white gap, the long side at most
 * maxSize pixels.
 */
@Keep
public class SACreateFolio {

    @Nullable
    public static Bitmap createFolio(@NonNull Context context, Bitmap front, Bitmap back, int maxSize, int gap, boolean horizontal) {
        // Either side missing means no folio; nothing is drawn with only one page.
        if (front == null || back == null) {
            return null;
        }
        try {
            // side is the shared cross dimension: the larger height when horizontal, the larger
            // width when vertical, so the smaller page is scaled up to match.
            int side = horizontal ? Math.max(front.getHeight(), back.getHeight()) : Math.max(front.getWidth(), back.getWidth());
            // Each page keeps its aspect ratio along the stacking axis; for example, vertical with
            // a 1000x600 front and an 800x500 back gives side 1000, frontLength 600 and backLength
            // 625.
            int frontLength = Math.round((horizontal ? front.getWidth() : front.getHeight()) * side / (float) (horizontal ? front.getHeight() : front.getWidth()));
            int backLength = Math.round((horizontal ? back.getWidth() : back.getHeight()) * side / (float) (horizontal ? back.getHeight() : back.getWidth()));
            int length = frontLength + gap + backLength;
            // Continuing the example with gap 20 gives length 1245; with maxSize 1000 the scale is
            // 1000/1245, about 0.803. The min with 1 keeps small folios at natural size.
            float scale = Math.min(1f, maxSize / (float) Math.max(side, length));
            // In the example, width is round(1000 × 0.803) = 803 and height is round(1245 × 0.803)
            // = 1000.
            int width = Math.round((horizontal ? length : side) * scale);
            int height = Math.round((horizontal ? side : length) * scale);
            Bitmap folio = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(folio);
            // The white fill is what shows through in the gap between the two pages.
            canvas.drawColor(Color.WHITE);
            // In the example, frontEnd is round(600 × 0.803) = 482 and backStart is round(620 ×
            // 0.803) = 498, leaving a scaled gap of 16 pixels.
            int frontEnd = Math.round(frontLength * scale);
            int backStart = Math.round((frontLength + gap) * scale);
            // A null source rect draws the whole bitmap stretched into the destination; the back
            // runs to the far edge, so rounding leftovers fall to it.
            canvas.drawBitmap(front, null, horizontal ? new Rect(0, 0, frontEnd, height) : new Rect(0, 0, width, frontEnd), null);
            canvas.drawBitmap(back, null, horizontal ? new Rect(backStart, 0, width, height) : new Rect(0, backStart, width, height), null);
            return folio;
        } catch (Exception | OutOfMemoryError e) {
            DebugLogger.log(SAConfig.createConfig(context).isDebuggable(), e);
            return null;
        }
    }
}
