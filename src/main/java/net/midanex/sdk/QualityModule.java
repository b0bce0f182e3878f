/*
 * Tracks the screenshare state of one call. Binding methods attach a local producer and a remote
 * consumer through weak references, and send STARTSHARE or STOPSHARE through the call's
 * controller. The engine later reports the outcome through setSharing and setRemoteSharing, which
 * start or stop whatever is bound and post a ScreenshareEvent. Pointer marks go out through the
 * mode hooks only while either side shares. Marks coming in are delivered on the main thread.
 * Binding, flag changes and teardown are synchronized on the module, and after teardown() those
 * methods do nothing.
 */
package net.midanex.sdk;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.midanex.sdk.event.call.ScreenshareEvent;
import net.midanex.sdk.util.Logger;

/**
 * The call's screenshare: the local producer whose frames are shared, the consumer showing the
 * remote share, and the pointer marks exchanged over a share.
 */
public class QualityModule {
    private static final Logger log = Logger.get(Logger.LogCategory.SCREENSHARE_PRODUCER);

    public enum VideoQuality {
        VGA, HD_720, HD_1080
    }

    /** Receives the remote party's pointer marks. */
    public interface QualityListener {
        void onPointer(float x, float y, int type);
    }

    /** Receives the remote party's pointer marks. */
    public interface PointerListener {
        void onPointer(float x, float y, int type);
    }

    /** The engine's share hooks. */
    interface QualityMode {
        /** Sends a pointer mark: type 0 pointer, 1 draw, 2 drop, 15 erase. */
        void sendPointer(int callId, float x, float y, int type);

        QualityMode DEFAULT = (QualityMode) Rtcc.NativeInterface.DEFAULT;
    }

    private final Call call;
    private final QualityMode mode;
    private final CallEvents events;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets onPointer iterate on the main thread while other threads add listeners or
     * clear the list.
     */
    private final List<QualityListener> listeners = new CopyOnWriteArrayList<>();
    private volatile PointerListener pointerListener;
    /**
     * The module does not keep the producer or consumer alive. Once either is collected, get()
     * returns null and it is treated as unbound.
     */
    private WeakReference<ScreenshareProducer> producerRef = new WeakReference<>(null);
    private WeakReference<ScreenshareConsumer> consumerRef = new WeakReference<>(null);
    private volatile boolean sharing;
    private volatile boolean remoteSharing;
    private boolean tornDown;

    QualityModule(@NonNull Rtcc rtcc, @NonNull Call call, @NonNull QualityMode mode, @NonNull CallEvents events) {
        this.call = call;
        this.mode = mode;
        this.events = events;
    }

    public boolean isSharing() {
        return sharing;
    }

    public boolean isRemoteSharing() {
        return remoteSharing;
    }

    @Nullable
    public ScreenshareProducer getProducer() {
        return producerRef.get();
    }

    @Nullable
    public ScreenshareConsumer getConsumer() {
        return consumerRef.get();
    }

    /** Binds the producer and asks the call to start sharing it. */
    public synchronized void setProducer(@Nullable ScreenshareProducer producer) {
        // Binding the producer that is already bound does nothing. A null argument stops sharing
        // and unbinds the current producer instead.
        if (tornDown || producerRef.get() == producer) return;
        if (producer == null) {
            releaseProducer();
            return;
        }
        // The previous producer is stopped and unbound before the new one is bound, so at most one
        // producer is bound at a time.
        unbindProducer();
        producer.onBind(call, call.shareSink);
        producerRef = new WeakReference<>(producer);
        // If the call already shares, the new producer starts at once. Otherwise a start is
        // requested, and setSharing(true) starts the producer when the call reports it.
        if (sharing) producer.onStart();
        else call.controller.sendCommand(Call.CallCommand.STARTSHARE, call.id);
    }

    /** Asks the call to start sharing; the producer shown then is bound once the call shares. */
    public void start() {
        if (!sharing && !tornDown) call.controller.sendCommand(Call.CallCommand.STARTSHARE, call.id);
    }

    /** Stops sharing and unbinds the producer. */
    public synchronized void releaseProducer() {
        // STOPSHARE is requested only when a producer was actually bound; stop() itself also
        // requires sharing.
        if (unbindProducer()) stop();
    }

    /** Stops and unbinds the bound producer; false when there was none. */
    private boolean unbindProducer() {
        ScreenshareProducer producer = producerRef.get();
        // The reference is cleared before the callbacks, so getProducer() already returns null
        // inside onStop and onUnbind.
        producerRef.clear();
        if (producer == null) return false;
        if (producer.isStarted()) producer.onStop();
        producer.onUnbind();
        return true;
    }

    /** Asks the call to stop sharing. */
    public void stop() {
        if (sharing && !tornDown) call.controller.sendCommand(Call.CallCommand.STOPSHARE, call.id);
    }

    public synchronized void setConsumer(@Nullable ScreenshareConsumer consumer) {
        // Same pattern as setProducer: rebinding the same consumer does nothing, and the old
        // consumer is always released first. The new one starts at once if the remote side is
        // already sharing.
        if (tornDown || consumerRef.get() == consumer) return;
        releaseConsumer();
        if (consumer == null) return;
        consumer.onBind(call);
        consumerRef = new WeakReference<>(consumer);
        if (remoteSharing) consumer.onStart();
    }

    public synchronized void releaseConsumer() {
        ScreenshareConsumer consumer = consumerRef.get();
        consumerRef.clear();
        if (consumer == null) return;
        if (consumer.isStarted()) consumer.onStop();
        consumer.onUnbind();
    }

    public void addListener(@NonNull QualityListener listener) {
        listeners.add(listener);
    }

    public void setPointerListener(@Nullable PointerListener listener) {
        pointerListener = listener;
    }

    /** Drops the listeners of remote pointer marks. */
    public void release() {
        listeners.clear();
        pointerListener = null;
    }

    public void sendPointer(float x, float y, int type) {
        // With no share on either side, the mark is dropped and only a warning is logged.
        if (sharing || remoteSharing) mode.sendPointer(call.id, x, y, type);
        else log.warn("sendPointer() without a share");
    }

    /** Remote pointer marks are handed to the listeners on the main thread. */
    void onPointer(final float x, final float y, final int type) {
        // The posted lambda captures the coordinates, so later marks cannot change the values a
        // pending delivery uses.
        main.post(() -> {
            for (QualityListener listener : listeners) listener.onPointer(x, y, type);
            // The volatile field is read once into a local, so a concurrent
            // setPointerListener(null) cannot clear it between the null check and the call.
            PointerListener listener = pointerListener;
            if (listener != null) listener.onPointer(x, y, type);
        });
    }

    synchronized void setSharing(boolean value) {
        if (tornDown || sharing == value) return;
        sharing = value;
        ScreenshareProducer producer = producerRef.get();
        // The producer is toggled only if its started state differs. This avoids a second onStart
        // when setProducer already started it.
        if (producer != null && producer.isStarted() != value) {
            if (value) producer.onStart();
            else producer.onStop();
        }
        // The event carries both flags after the change, so subscribers see the local and remote
        // share state together.
        call.rtcc.bus.post(new ScreenshareEvent(call, sharing, remoteSharing));
    }

    synchronized void setRemoteSharing(boolean value) {
        if (tornDown || remoteSharing == value) return;
        remoteSharing = value;
        ScreenshareConsumer consumer = consumerRef.get();
        if (consumer != null) {
            if (value) consumer.onStart();
            else consumer.onStop();
        }
        // When the remote share ends, its stored frame under SENDER_SHARE is removed from the
        // call's events.
        if (!value) events.frames.remove(CallEvents.SENDER_SHARE);
        call.rtcc.bus.post(new ScreenshareEvent(call, sharing, remoteSharing));
    }

    /**
     * The flags are cleared first, so the stop() inside releaseProducer finds sharing false and
     * sends no STOPSHARE, and no ScreenshareEvent is posted. Setting tornDown last turns later
     * binding and flag calls into no-ops.
     */
    synchronized void teardown() {
        sharing = false;
        remoteSharing = false;
        releaseProducer();
        releaseConsumer();
        release();
        tornDown = true;
    }
}
