/*
 * Opens an Android Camera configured from a call's parameters, and reads or changes single
 * settings: focus, flash, zoom, frame rate, color effect and stabilization. Each accessor fetches
 * fresh Parameters through params. Each setter checks that the camera supports the value, then
 * writes it through apply, which logs a refused write instead of throwing. In openCamera, every
 * setting after preview size is its own separate write.
 */
package net.midanex.sdk.util;

import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.List;

import net.midanex.sdk.Call;
import net.midanex.sdk.VideoModule;

/** Camera set-up and settings; every getter and setter accepts a null camera. */
public final class CameraUtils {
    private static final Logger log = Logger.get(Logger.LogCategory.VIDEO_PRODUCER);

    private CameraUtils() {
    }

    public static Camera openCamera(Call.CallParameters parameters, Display display) {
        VideoModule.CameraSource source = parameters.getCameraSource();
        // Opened before the try, so a failed open leaves nothing to release; any later failure
        // releases the camera before rethrowing.
        Camera camera = Camera.open(source.id);
        try {
            Camera.Parameters p = camera.getParameters();
            VideoModule.VideoResolution profile = parameters.getVideoProfile();
            Camera.Size best = null;
            // Picks the supported preview size with the smallest width-plus-height gap from the
            // wanted profile. For 640x480, 720x480 (gap 80) beats 640x360 (gap 120), and a tie
            // keeps the earlier size.
            for (Camera.Size size : p.getSupportedPreviewSizes()) {
                if (best == null || distance(size, profile) < distance(best, profile)) best = size;
            }
            if (best != null) p.setPreviewSize(best.width, best.height);
            // Written directly rather than through apply, so a refused preview size throws and the
            // camera is released below.
            camera.setParameters(p);
            camera.setDisplayOrientation(getOrientationCorrection(source, display));
            // These setters skip unsupported values and only log refused writes, so a camera
            // lacking a feature still opens.
            setFramerate(camera, parameters.getFramerate());
            setAutofocusEnabled(camera, parameters.isAutofocus());
            setStabilizationEnabled(camera, parameters.isStabilization());
            setColorEffect(camera, parameters.getEffect());
            setFlashEnabled(camera, parameters.isFlash());
            setZoom(camera, parameters.getZoom());
            return camera;
        } catch (RuntimeException e) {
            camera.release();
            throw e;
        }
    }

    private static int distance(Camera.Size size, VideoModule.VideoResolution profile) {
        return Math.abs(size.width - profile.width) + Math.abs(size.height - profile.height);
    }

    /** An NV21 buffer for one width x height preview frame. */
    public static ByteBuffer allocateFrameBuffer(int width, int height) {
        // NV21 uses 12 bits per pixel, a full luma plane plus half as much chroma, so 640x480
        // needs 640*480*3/2 = 460800 bytes.
        return ByteBuffer.allocate(width * height * 3 / 2);
    }

    /** Degrees the camera image is turned from the display. */
    public static int getOrientationCorrection(VideoModule.CameraSource source, Display display) {
        // A null display counts as unrotated, and Surface rotation codes 0 to 3 times 90 give
        // degrees. Front cameras mirror, so the sum is negated: orientation 270 at ROTATION_0
        // gives (360-270)%360 = 90. A back camera at 90 with ROTATION_90 gives (90-90+360)%360 =
        // 0.
        int rotation = display == null ? Surface.ROTATION_0 : display.getRotation();
        int degrees = rotation * 90;
        return source.isFront() ? (360 - (source.orientation + degrees) % 360) % 360
                : (source.orientation - degrees + 360) % 360;
    }

    private static Camera.Parameters params(Camera camera) {
        try {
            // Yields null for a null camera or when getParameters throws, after logging the
            // failure. Callers treat null as nothing to read or set.
            return camera == null ? null : camera.getParameters();
        } catch (RuntimeException e) {
            log.warn("Camera parameters not available: %s", e);
            return null;
        }
    }

    private static void apply(Camera camera, Camera.Parameters p) {
        try {
            // A refused write is only logged, so setters return normally.
            camera.setParameters(p);
        } catch (RuntimeException e) {
            log.warn("Camera refused parameters: %s", e);
        }
    }

    public static String dump(Camera camera) {
        Camera.Parameters p = params(camera);
        return p == null ? null : p.flatten();
    }

    public static String getColorEffect(Camera camera) {
        Camera.Parameters p = params(camera);
        return p == null ? null : p.getColorEffect();
    }

    public static float getZoom(Camera camera) {
        Camera.Parameters p = params(camera);
        // Gives zoom as a fraction of the maximum, so 15 of 30 gives 0.5. Unsupported zoom or a
        // maximum of 0 gives 0 instead of a NaN from 0/0.
        return p == null || !p.isZoomSupported() || p.getMaxZoom() == 0 ? 0f : p.getZoom() / (float) p.getMaxZoom();
    }

    public static boolean isFocusModeSupported(Camera camera, String mode) {
        Camera.Parameters p = params(camera);
        return p != null && contains(p.getSupportedFocusModes(), mode);
    }

    public static boolean isAutofocusAvailable(Camera camera) {
        return isFocusModeSupported(camera, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
    }

    public static boolean isAutofocusEnabled(Camera camera) {
        Camera.Parameters p = params(camera);
        return p != null && Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO.equals(p.getFocusMode());
    }

    public static boolean isColorEffectAvailable(Camera camera, String effect) {
        Camera.Parameters p = params(camera);
        return p != null && contains(p.getSupportedColorEffects(), effect);
    }

    public static boolean isFlashAvailable(Camera camera) {
        Camera.Parameters p = params(camera);
        return p != null && contains(p.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_TORCH);
    }

    public static boolean isFlashEnabled(Camera camera) {
        Camera.Parameters p = params(camera);
        return p != null && Camera.Parameters.FLASH_MODE_TORCH.equals(p.getFlashMode());
    }

    public static boolean isStabilizationAvailable(Camera camera) {
        Camera.Parameters p = params(camera);
        return p != null && p.isVideoStabilizationSupported();
    }

    public static boolean isStabilizationEnabled(Camera camera) {
        Camera.Parameters p = params(camera);
        return p != null && p.isVideoStabilizationSupported() && p.getVideoStabilization();
    }

    public static boolean isZoomAvailable(Camera camera) {
        Camera.Parameters p = params(camera);
        return p != null && p.isZoomSupported();
    }

    public static void setAutofocusEnabled(Camera camera, boolean enabled) {
        Camera.Parameters p = params(camera);
        if (p == null) return;
        // Disabling means fixed focus. If the camera lacks the requested mode, nothing is written
        // and the current mode stays.
        String mode = enabled ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO : Camera.Parameters.FOCUS_MODE_FIXED;
        if (!contains(p.getSupportedFocusModes(), mode)) return;
        p.setFocusMode(mode);
        apply(camera, p);
    }

    public static void setColorEffect(Camera camera, String effect) {
        Camera.Parameters p = params(camera);
        if (p == null || !contains(p.getSupportedColorEffects(), effect)) return;
        p.setColorEffect(effect);
        apply(camera, p);
    }

    public static void setFlashEnabled(Camera camera, boolean enabled) {
        Camera.Parameters p = params(camera);
        // Turning the torch off also needs torch support; without it the call does nothing.
        if (p == null || !contains(p.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_TORCH)) return;
        p.setFlashMode(enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        apply(camera, p);
    }

    /** Picks the supported fps range closest to the wanted frame rate. */
    public static void setFramerate(Camera camera, int framerate) {
        Camera.Parameters p = params(camera);
        List<int[]> ranges = p == null ? null : p.getSupportedPreviewFpsRange();
        if (ranges == null || ranges.isEmpty()) return;
        int[] best = ranges.get(0);
        for (int[] range : ranges) {
            // Ranges are in fps times 1000, and only the upper bound is compared. For 15 fps,
            // [15000,15000] (gap 0) beats [7000,30000] (gap 15000), and ties keep the earlier
            // range.
            if (Math.abs(range[1] - framerate * 1000) < Math.abs(best[1] - framerate * 1000)) best = range;
        }
        p.setPreviewFpsRange(best[0], best[1]);
        apply(camera, p);
    }

    public static void setStabilizationEnabled(Camera camera, boolean enabled) {
        Camera.Parameters p = params(camera);
        if (p == null || !p.isVideoStabilizationSupported()) return;
        p.setVideoStabilization(enabled);
        apply(camera, p);
    }

    /** level 0 (none) to 1 (the camera's maximum zoom). */
    public static void setZoom(Camera camera, float level) {
        Camera.Parameters p = params(camera);
        if (p == null || !p.isZoomSupported()) return;
        // Clamps the level to 0..1, scales it by the maximum and rounds: with a maximum of 30, 0.5
        // gives 15, 1.7 gives 30 and -2 gives 0.
        p.setZoom(Math.round(Math.max(0f, Math.min(1f, level)) * p.getMaxZoom()));
        apply(camera, p);
    }

    private static boolean contains(List<String> list, String value) {
        // A null list means no supported values, so any requested value counts as unsupported.
        return list != null && list.contains(value);
    }
}
