package net.midanex.sdk;

import androidx.annotation.NonNull;

/**
 * The call's frame hub: the engine's decoder writes each received frame into the call's
 * {@link FrameCache}, and the frame goes to the consumer bound to its sender while receiving runs.
 */
class CallEvents {
    /** Sender of the 1:1 remote peer's video. */
    static final int SENDER_PEER = 4096;
    /** Sender of the remote screenshare. */
    static final int SENDER_SHARE = 4097;

    @NonNull
    private final Call call;
    @NonNull
    final FrameCache frames = new FrameCache(8);
    private volatile boolean receiving;

    CallEvents(@NonNull Call call) {
        this.call = call;
    }

    void startCapture() {
        receiving = true;
    }

    void stopCapture() {
        receiving = false;
        frames.remove(-1);
    }

    boolean isReceiving() {
        return receiving;
    }

    /** Called by the decoder with ARGB pixels; returns whether a consumer took the frame. */
    boolean onFrame(int senderId, int width, int height, @NonNull int[] pixels) {
        if (senderId == SENDER_SHARE) {
            ScreenshareConsumer consumer = call.quality.getConsumer();
            if (consumer == null || !call.quality.isRemoteSharing()) return false;
            Frame frame = frames.acquire(senderId, width, height);
            frame.bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            consumer.onFrame(frame);
            return true;
        }
        Participant sender = senderId == SENDER_PEER ? call.getParticipant() : call.network.getParticipant(senderId);
        if (sender == null || (senderId == SENDER_PEER && !receiving)) return false;
        Frame frame = frames.acquire(senderId, width, height);
        frame.bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        VideoConsumer consumer = sender.getVideoConsumer();
        if (consumer == null || !consumer.isStarted()) return false;
        consumer.onFrame(frame);
        return true;
    }

    void teardown() {
        receiving = false;
        frames.teardown();
    }
}
