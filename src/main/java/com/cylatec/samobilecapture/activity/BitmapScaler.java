/*
 * Gives the capture screens image steps on Android bitmaps: downscaling, rotating, cropping to the
 * document, measuring blur and three OpenCV enhancements. The OpenCV steps share one path. toMat
 * copies the bitmap to ARGB_8888 and turns it into a three-channel RGB Mat. The step works on that
 * Mat in place. toBitmap then writes the Mat into a new ARGB_8888 bitmap and releases it. The
 * OpenCV methods catch Throwable rather than Exception, so an error from native code that is not
 * loaded also falls back.
 */
package com.cylatec.samobilecapture.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.cylatec.samobilecapture.helper.DebugLogger;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

/**
 * Scales and rotates bitmaps; the enhancements (auto colour, white board, grayscale) need OpenCV
 * to be loaded. A step that fails gives back the bitmap it was given.
 */
class BitmapScaler {

    static Bitmap scale(boolean debuggable, Bitmap bitmap, int maxSize) {
        try {
            // Ratio of the wanted longest side to the actual one; e.g. maxSize 1024 on a 4000x3000
            // bitmap gives 0.256 and a 1024x768 result.
            float ratio = maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            // A bitmap already within maxSize comes back as is and is never enlarged; a ratio of
            // exactly 1 also skips the copy.
            if (ratio >= 1f) {
                return bitmap;
            }
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio), true);
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
            return bitmap;
        }
    }

    static Bitmap rotate(boolean debuggable, Bitmap bitmap, float degrees) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The new bitmap's size follows the rotation, e.g. 90 degrees turns 4000x3000 into
            // 3000x4000; filtering smooths angles that are not right angles.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
            return bitmap;
        }
    }

    /**
     * Stretches each colour channel over the full range; contrast multiplies the result.
     */
    static Bitmap autoColor(boolean debuggable, Bitmap bitmap, double contrast, boolean recycleSource) {
        try {
            Mat mat = toMat(bitmap);
            List<Mat> channels = new ArrayList<>();
            Core.split(mat, channels);
            for (Mat channel : channels) {
                // NORM_MINMAX maps the channel's own lowest value to 0 and its highest to 255, so
                // a channel spanning 40..200 is stretched linearly over 0..255.
                Core.normalize(channel, channel, 0, 255, Core.NORM_MINMAX);
            }
            Core.merge(channels, mat);
            for (Mat channel : channels) {
                // The per-channel Mats from split hold native memory, so they are released once
                // merged back.
                channel.release();
            }
            // An rtype of -1 keeps the 8-bit type and convertTo saturates, so a contrast above 1
            // clips bright pixels, e.g. 200 * 1.5 becomes 255.
            mat.convertTo(mat, -1, contrast, 0);
            return toBitmap(mat, bitmap, recycleSource);
        } catch (Throwable e) {
            DebugLogger.log(debuggable, e);
            return bitmap;
        }
    }

    /**
     * Evens out the lighting so that the paper turns white and the writing stays dark.
     */
    static Bitmap whiteBoard(boolean debuggable, Bitmap bitmap, boolean recycleSource) {
        try {
            Mat mat = toMat(bitmap);
            Mat background = new Mat();
            // Size(0, 0) lets OpenCV derive the kernel from sigma 25; the strong blur smears out
            // the writing and leaves an estimate of the uneven lighting.
            Imgproc.GaussianBlur(mat, background, new org.opencv.core.Size(0, 0), 25);
            // Each pixel is divided by its blurred background and scaled by 255, e.g. 120 on a
            // background of 150 becomes 204, so paper goes towards white while ink stays darker.
            Core.divide(mat, background, mat, 255);
            background.release();
            return toBitmap(mat, bitmap, recycleSource);
        } catch (Throwable e) {
            DebugLogger.log(debuggable, e);
            return bitmap;
        }
    }

    static Bitmap grayscale(boolean debuggable, Bitmap bitmap) {
        try {
            Mat mat = toMat(bitmap);
            // Going to gray and back to RGB keeps three channels, so toBitmap writes the result
            // the same way as colour results; the source is not recycled here.
            Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGB2GRAY);
            Imgproc.cvtColor(mat, mat, Imgproc.COLOR_GRAY2RGB);
            return toBitmap(mat, bitmap, false);
        } catch (Throwable e) {
            DebugLogger.log(debuggable, e);
            return bitmap;
        }
    }

    /**
     * Variance of the Laplacian: low for a blurred picture.
     */
    static double sharpness(boolean debuggable, Bitmap bitmap) {
        try {
            Mat mat = toMat(bitmap);
            Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGB2GRAY);
            Imgproc.Laplacian(mat, mat, org.opencv.core.CvType.CV_64F);
            MatOfDouble mean = new MatOfDouble();
            MatOfDouble deviation = new MatOfDouble();
            Core.meanStdDev(mat, mean, deviation);
            // meanStdDev yields the standard deviation, which is squared to give the variance.
            double variance = Math.pow(deviation.get(0, 0)[0], 2);
            mat.release();
            mean.release();
            deviation.release();
            return variance;
        } catch (Throwable e) {
            DebugLogger.log(debuggable, e);
            // On failure the largest double is returned, which lies above any finite threshold.
            return Double.MAX_VALUE;
        }
    }

    /**
     * Cuts the document out of the picture: everything that differs from the colour of the
     * picture's corner (the background around the document) stays.
     */
    static Bitmap crop(boolean debuggable, Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // The top-left pixel is taken as the background colour.
            int background = pixels[0];
            // The bounds start inverted so that the first differing pixel sets all four of them.
            int left = width, top = height, right = -1, bottom = -1;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (differs(pixels[y * width + x], background)) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                        top = Math.min(top, y);
                        bottom = Math.max(bottom, y);
                    }
                }
            }
            // If no pixel differs, right stays at -1 below left and the bitmap is returned
            // uncropped; otherwise the bounds are inclusive, hence the +1.
            return right < left ? bitmap : Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
            return bitmap;
        }
    }

    private static boolean differs(int color, int background) {
        int difference = 0;
        // Sums the absolute differences of the bytes at shifts 0, 8 and 16 and ignores alpha;
        // above 96 of a possible 765 counts as different, e.g. three channels each 33 apart give
        // 99.
        for (int shift = 0; shift < 24; shift += 8) {
            difference += Math.abs(((color >> shift) & 0xFF) - ((background >> shift) & 0xFF));
        }
        return difference > 96;
    }

    private static Mat toMat(Bitmap bitmap) {
        Mat mat = new Mat();
        // The ARGB_8888 copy gives bitmapToMat a known format and leaves the caller's bitmap
        // untouched; the resulting RGBA Mat is then reduced to three channels.
        Utils.bitmapToMat(bitmap.copy(Bitmap.Config.ARGB_8888, false), mat);
        Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGBA2RGB);
        return mat;
    }

    private static Bitmap toBitmap(Mat mat, Bitmap source, boolean recycleSource) {
        // The result is sized from the Mat, not from the source; matToBitmap expands the RGB Mat
        // back to ARGB_8888.
        Bitmap result = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, result);
        mat.release();
        // The source is recycled only after the new bitmap is written, so a caller that passes
        // true must not use its original afterwards.
        if (recycleSource) {
            source.recycle();
        }
        return result;
    }
}
