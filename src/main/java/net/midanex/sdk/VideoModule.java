/*
 * Tracks whether one call's local video is being captured and sent, and keeps a bound video
 * producer in step with that state. start and stop only send STARTVIDEO or STOPVIDEO through the
 * call's controller. The flags change through setCapturing, setSending or setCapturingAndSending,
 * which post VideoEvents on the client's bus. A change in sending also starts or stops capture
 * through CallEvents and, outside conferences, updates the call participant's consumer and video
 * flag. VideoResolution lists the profiles chosen by setProfileById, and CameraSource describes
 * the device's cameras.
 */
package net.midanex.sdk;

import android.hardware.Camera;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import net.midanex.sdk.event.call.VideoEvent;
import net.midanex.sdk.event.call.VideoProfileEvent;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.PermissionChecker;

public class VideoModule {
    private static final Logger log = Logger.get(Logger.LogCategory.VIDEO);
    /**
     * Drives the producer: setting it true starts the producer and false stops it; it also decides
     * whether a newly set producer starts at once.
     */
    private final AtomicBoolean capturing;
    /**
     * Drives cameraControl capture and, outside conferences, the call participant's sendingVideo
     * flag.
     */
    private final AtomicBoolean sending;
    private final Call call;
    private final CallEvents cameraControl;
    /**
     * Null until setProfileById runs.
     */
    @Nullable
    VideoResolution profile;
    /**
     * Weak, so an otherwise unreferenced producer can be collected while bound, and getProducer
     * then returns null.
     */
    @NonNull
    private WeakReference<CallBindable> producerRef;
    @NonNull
    private final Rtcc rtcc;
    private boolean tornDown;

    VideoModule(@NonNull Rtcc client, @NonNull Call call, @NonNull CallEvents cameraControl) {
        this.capturing = new AtomicBoolean(false);
        this.sending = new AtomicBoolean(false);
        this.profile = null;
        this.producerRef = new WeakReference<>(null);
        this.rtcc = client;
        this.call = call;
        this.cameraControl = cameraControl;
    }

    /**
     * Returns false with a warning once teardown has run; setProducer, start and stop return early
     * on false, while applyCapturing and applySending read tornDown directly.
     */
    private boolean checkNotTornDown() {
        if (tornDown) {
            log.warn("VideoModule must not be [teardown]");
            return false;
        }
        return true;
    }

    /**
     * Stops a started producer before unbinding it, then empties the reference.
     */
    private void releaseProducer() {
        CallBindable producer = producerRef.get();
        if (producer != null) {
            if (producer.isStarted()) {
                producer.onStop();
            }
            producer.onUnbind();
            producerRef.clear();
        }
    }

    @NonNull
    public Call getCall() {
        return call;
    }

    public boolean isSending() {
        return sending.get();
    }

    public boolean isCapturing() {
        return capturing.get();
    }

    @Nullable
    public CallBindable getProducer() {
        return producerRef.get();
    }

    public synchronized void setProducer(@Nullable final CallBindable videoProducer) {
        if (log.isDebugEnabled()) {
            log.debug("producer(%s)", String.valueOf(videoProducer));
        }
        if (!checkNotTornDown()) return;
        // Passing the producer already held does nothing; otherwise the old producer is stopped
        // and unbound first, so null just detaches.
        if (producerRef.get() == videoProducer) return;
        releaseProducer();
        if (videoProducer == null) return;
        // The producer is bound to the call and its videoSink, and it is started at once if
        // capture is already on.
        videoProducer.onBind(call, call.videoSink);
        if (capturing.get()) {
            videoProducer.onStart();
        }
        producerRef = new WeakReference<>(videoProducer);
    }

    /**
     * Unlike setProducer, this runs after teardown too.
     */
    public synchronized void releaseProducerRef() {
        log.debug("releaseProducer()");
        releaseProducer();
    }

    /**
     * Posts its own VideoEvent only when the flag actually changes.
     */
    synchronized void setCapturing(boolean value) {
        applyCapturing(value, false);
    }

    synchronized void setSending(boolean value) {
        applySending(value, false);
    }

    /**
     * Updates capturing and sending together and posts a single event.
     */
    synchronized void setCapturingAndSending(boolean value) {
        // skipEvent holds back both per-flag events, so listeners see one VideoEvent with both
        // final values, such as false,false, instead of an in-between false,true. This event is
        // posted even when neither flag changed.
        applyCapturing(value, true);
        applySending(value, true);
        rtcc.bus.post(new VideoEvent(call, capturing.get(), sending.get()));
    }

    /**
     * Asks the call to start video.
     */
    public void start() {
        log.debug("start()");
        if (!checkNotTornDown()) return;
        if (!PermissionChecker.checkClientStatus(log, rtcc, Rtcc.Status.CONNECTED)) return;
        if (!PermissionChecker.checkCallStatus(log, call, net.midanex.sdk.Call.CallStatus.ACTIVE)) return;
        // Already capturing only logs a warning and the command is still sent; no flag changes
        // here.
        if ((capturing.get())) {
            log.warn("Call is already [sending] video");
        }
        call.controller.sendCommand(Call.CallCommand.STARTVIDEO, call.id);
    }

    /**
     * Asks the call to stop video.
     */
    public void stop() {
        log.debug("stop()");
        if (!checkNotTornDown()) return;
        if (!PermissionChecker.checkClientStatus(log, rtcc, Rtcc.Status.CONNECTED)) return;
        if (!PermissionChecker.checkCallStatus(log, call, net.midanex.sdk.Call.CallStatus.ACTIVE)) return;
        // Not capturing only logs a warning and STOPVIDEO is still sent.
        if (!capturing.get()) {
            log.warn("Call must be [sending] video");
        }
        call.controller.sendCommand(Call.CallCommand.STOPVIDEO, call.id);
    }

    @Nullable
    public VideoResolution getProfile() {
        return profile;
    }

    @NonNull
    public Rtcc getRtcc() {
        return rtcc;
    }

    /**
     * After this, flag changes are ignored and setProducer refuses new producers.
     */
    synchronized void teardown() {
        tornDown = true;
        releaseProducer();
    }

    synchronized void setProfileById(int value) {
        // 0 gives QVGA, 1 VGA, 2 WVGA, 3 HD_720 and -1 QCIF; any other value, such as 7, falls
        // back to VGA.
        switch (value) {
            case 0:
                setProfile(VideoResolution.QVGA);
                return;
            case 1:
                setProfile(VideoResolution.VGA);
                return;
            case 2:
                setProfile(VideoResolution.WVGA);
                return;
            case 3:
                setProfile(VideoResolution.HD_720);
                return;
            case -1:
                setProfile(VideoResolution.QCIF);
                return;
            default: {
                setProfile(VideoResolution.VGA);
                return;
            }
        }
    }

    private synchronized void applySending(boolean value, boolean skipEvent) {
        if (tornDown) return;
        // Returns early unless the flag actually flips, so a repeated value sends no capture
        // command and posts no event.
        if (!sending.compareAndSet(!value, value)) return;
        if (value) {
            cameraControl.startCapture();
        } else {
            cameraControl.stopCapture();
        }
        // Outside conferences, the participant from call.getParticipant() is kept in step. Its
        // consumer is started or stopped only if its started state differs, and its sendingVideo
        // flag is set directly, not through Participant.update.
        if (!call.isConference()) {
            Participant myself = call.getParticipant();
            if (myself != null) {
                VideoConsumer videoConsumer = myself.getVideoConsumer();
                if ((videoConsumer != null) && (videoConsumer.isStarted() != value)) {
                    if (value) {
                        videoConsumer.onStart();
                    } else {
                        videoConsumer.onStop();
                    }
                }
                myself.sendingVideo.set(value);
            }
        }
        if (!skipEvent) {
            rtcc.bus.post(new VideoEvent(call, capturing.get(), sending.get()));
        }
    }

    private synchronized void applyCapturing(boolean value, boolean skipEvent) {
        if (tornDown) return;
        // Returns early unless the flag flips; on a flip, the bound producer, if any, is started
        // or stopped to match.
        if (!capturing.compareAndSet(!value, value)) return;
        CallBindable bindable = producerRef.get();
        if (bindable != null) {
            if (value) {
                bindable.onStart();
            } else {
                bindable.onStop();
            }
        }
        if (!skipEvent) {
            rtcc.bus.post(new VideoEvent(call, capturing.get(), sending.get()));
        }
    }

    /**
     * Stores the profile, copies it into the call parameters and posts a VideoProfileEvent, even
     * when the value is unchanged.
     */
    private synchronized void setProfile(@NonNull VideoResolution value) {
        profile = value;
        call.getParameters().setVideoProfile(value);
        rtcc.bus.post(new VideoProfileEvent(call, value));
    }

    public enum VideoResolution {
        QCIF(176, 144),
        QVGA(320, 240),
        VGA(640, 480),
        WVGA(854, 480),
        HD_720(1280, 720);

        public final int width;
        public final int height;

        VideoResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @NonNull
        public VideoResolution next() {
            VideoResolution all[] = VideoResolution.values();
            // Wraps around: HD_720, ordinal 4, gives (4+1)%5 = 0, which is QCIF.
            return all[(ordinal() + 1) % all.length];
        }

        @NonNull
        public VideoResolution previous() {
            VideoResolution all[] = VideoResolution.values();
            // Adding the length keeps the index non-negative: QCIF gives (0+5-1)%5 = 4, which is
            // HD_720.
            return all[(ordinal() + all.length - 1) % all.length];
        }
    }

    public static class CameraSource implements Parcelable {
        public final int id;
        /** {@link Camera.CameraInfo#CAMERA_FACING_BACK} or {@link Camera.CameraInfo#CAMERA_FACING_FRONT} */
        public final int facing;
        public final int orientation;

        /**
         * Looked up once when the class initializes; null when no camera faces that way.
         */
        @Nullable
        public final static CameraSource BACK = findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);

        @Nullable
        public final static CameraSource FRONT = findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);

        @Nullable
        private static CameraSource findCamera(int facing) {
            android.hardware.Camera.CameraInfo ci = new android.hardware.Camera.CameraInfo();
            for (int id = 0; id < android.hardware.Camera.getNumberOfCameras(); ++id) {
                // A camera whose info cannot be read is skipped, and the first camera with the
                // wanted facing is returned.
                try {
                    android.hardware.Camera.getCameraInfo(id, ci);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                if (ci.facing == facing) {
                    return new CameraSource(id, ci.facing, ci.orientation);
                }
            }
            return null;
        }

        @Nullable
        public static CameraSource getDefault() {
            int n = android.hardware.Camera.getNumberOfCameras();
            android.hardware.Camera.CameraInfo ci = new android.hardware.Camera.CameraInfo();
            if (n == 0) {
                return null;
            }
            android.hardware.Camera.getCameraInfo(0, ci);
            return new CameraSource(0, ci.facing, ci.orientation);
        }

        public boolean isBack() {
            return facing == Camera.CameraInfo.CAMERA_FACING_BACK;
        }

        public boolean isFront() {
            return facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        }

        protected CameraSource(int id, int facing, int orientation) {
            this.id = id;
            this.facing = facing;
            this.orientation = orientation;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("CameraSource{");
            sb.append("id=").append(id);
            // Any facing other than front prints as back.
            sb.append(", facing=").append(facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back");
            sb.append(", orientation=").append(orientation);
            sb.append('}');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as id, facing, orientation; the Parcel constructor reads them in the same
            // order, so the two must change together.
            dest.writeInt(this.id);
            dest.writeInt(this.facing);
            dest.writeInt(this.orientation);
        }

        protected CameraSource(Parcel in) {
            this.id = in.readInt();
            this.facing = in.readInt();
            this.orientation = in.readInt();
        }

        public static final Parcelable.Creator<CameraSource> CREATOR = new CameraSourceCreator();

        /**
         * One entry per camera index, in order; unlike in findCamera, an exception from
         * getCameraInfo is not caught here.
         */
        public static ArrayList<CameraSource> listAvailable() {
            int n = android.hardware.Camera.getNumberOfCameras();
            ArrayList<CameraSource> result = new ArrayList<>(n);
            Camera.CameraInfo ci = new Camera.CameraInfo();
            for (int id = 0; id < n; ++id) {
                Camera.getCameraInfo(id, ci);
                result.add(new CameraSource(id, ci.facing, ci.orientation));
            }
            return result;
        }
    }
}
