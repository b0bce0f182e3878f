package net.midanex.sdk;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/** The sinks through which producers hand the call's outgoing frames to the engine's encoder. */
public final class ScreenshareTypes {
    private ScreenshareTypes() {
    }

    /** The factor that brings a width x height frame to at most maxPixels pixels (above 1 for smaller frames). */
    public static double computeScale(int width, int height, int maxPixels) {
        return width <= 0 || height <= 0 ? 1.0 : Math.sqrt(maxPixels / ((double) width * height));
    }

    /** The engine's encoder input. */
    interface Encoder {
        /** Camera frame, NV21 or ARGB; returns whether the encoder took it. */
        boolean encodeVideo(int callId, @NonNull byte[] data, int width, int height, int format, int rotation);

        boolean encodeVideo(int callId, @NonNull Bitmap bitmap);

        boolean encodeShare(int callId, @NonNull Bitmap bitmap);

        Encoder DEFAULT = (Encoder) Rtcc.NativeInterface.DEFAULT;
    }

    private abstract static class Sink {
        final Rtcc rtcc;
        volatile Call call;

        Sink(Rtcc rtcc, Call call) {
            this.rtcc = rtcc;
            this.call = call;
        }

        void teardown() {
            call = null;
        }
    }

    /** Screenshare frames; taken only while the call is sharing. */
    public static final class FrameSink extends Sink {
        FrameSink(Rtcc rtcc, Call call) {
            super(rtcc, call);
        }

        public boolean accept(@NonNull Bitmap bitmap) {
            Call c = call;
            return c != null && c.getQuality().isSharing() && Encoder.DEFAULT.encodeShare(c.id, bitmap);
        }
    }

    /** Video frames; taken only while the call's video is capturing. */
    public static final class VideoFrameSink extends Sink {
        VideoFrameSink(Rtcc rtcc, Call call) {
            super(rtcc, call);
        }

        public boolean sendFrame(@NonNull byte[] data, int width, int height, int format, int rotation, int flags) {
            Call c = call;
            return c != null && c.getVideo().isCapturing() && Encoder.DEFAULT.encodeVideo(c.id, data, width, height, format, rotation);
        }

        public boolean sendFrame(@NonNull Bitmap bitmap) {
            Call c = call;
            return c != null && c.getVideo().isCapturing() && Encoder.DEFAULT.encodeVideo(c.id, bitmap);
        }
    }
}
