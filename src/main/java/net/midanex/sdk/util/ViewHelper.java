package net.midanex.sdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.midanex.sdk.VideoModule;

/** Measuring and scaling of frames inside the SDK's views. */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static String describe(View view) {
        return view.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(view));
    }

    /** Draws the bitmap if there is one still alive; returns whether it drew. */
    public static boolean drawBitmap(Canvas canvas, Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        if (bitmap == null || bitmap.isRecycled() || dst.isEmpty()) return false;
        canvas.drawBitmap(bitmap, src, dst, paint);
        return true;
    }

    public static Dimensions measure(int widthSpec, int heightSpec, int width, int height) {
        Dimensions result = new Dimensions();
        measure(result, widthSpec, heightSpec, width, height);
        return result;
    }

    public static void measure(Dimensions out, Point size, int widthSpec, int heightSpec) {
        measure(out, widthSpec, heightSpec, size.x, size.y);
    }

    public static void measure(Dimensions out, VideoModule.VideoResolution profile, int widthSpec, int heightSpec) {
        measure(out, widthSpec, heightSpec, profile.width, profile.height);
    }

    /** In portrait the profile's frame stands upright, so its sides are swapped. */
    public static void measure(Dimensions out, VideoModule.VideoResolution profile, boolean portrait, int widthSpec, int heightSpec) {
        measure(out, widthSpec, heightSpec, portrait ? profile.height : profile.width, portrait ? profile.width : profile.height);
    }

    /** Without content size: whatever the parent offers. */
    public static void measure(Dimensions out, int widthSpec, int heightSpec) {
        out.width = View.MeasureSpec.getSize(widthSpec);
        out.height = View.MeasureSpec.getSize(heightSpec);
    }

    /** Resolves the measure specs keeping the aspect ratio of width x height where a side is free. */
    public static void measure(Dimensions out, int widthSpec, int heightSpec, int width, int height) {
        int wMode = View.MeasureSpec.getMode(widthSpec), hMode = View.MeasureSpec.getMode(heightSpec);
        int w = wMode == View.MeasureSpec.UNSPECIFIED ? width : View.MeasureSpec.getSize(widthSpec);
        int h = hMode == View.MeasureSpec.UNSPECIFIED ? height : View.MeasureSpec.getSize(heightSpec);
        if (width > 0 && height > 0 && !(wMode == View.MeasureSpec.EXACTLY && hMode == View.MeasureSpec.EXACTLY)) {
            float ratio = width / (float) height;
            if (wMode == View.MeasureSpec.EXACTLY) {
                h = Math.min(h, Math.round(w / ratio));
            } else if (hMode == View.MeasureSpec.EXACTLY) {
                w = Math.min(w, Math.round(h * ratio));
            } else if (w / ratio <= h) {
                h = Math.round(w / ratio);
            } else {
                w = Math.round(h * ratio);
            }
        }
        out.width = w;
        out.height = h;
    }

    /** Places a width x height frame in a viewWidth x viewHeight view, centred, into dst; returns the scale. */
    public static float scale(ScaleType scaleType, RectF dst, int width, int height, float viewWidth, float viewHeight) {
        if (width <= 0 || height <= 0) {
            dst.setEmpty();
            return 0f;
        }
        float sx = viewWidth / width, sy = viewHeight / height;
        float s = scaleType == ScaleType.FILL ? Math.max(sx, sy) : Math.min(sx, sy);
        float w = width * s, h = height * s;
        dst.set((viewWidth - w) / 2, (viewHeight - h) / 2, (viewWidth + w) / 2, (viewHeight + h) / 2);
        return s;
    }
}
