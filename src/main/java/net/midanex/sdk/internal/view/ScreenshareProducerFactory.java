/*
 * Wraps any existing View as a ScreenshareProducer. from rejects a null view and returns a private
 * ViewProducer that holds the view only through a WeakReference. onBind stores the call and the
 * sink. onStart builds a ProducerHandler for the view and that sink, and onStop releases it.
 * onStart relies on the sink from onBind, so binding has to come first. If the view has already
 * been collected, onStart logs a warning and the producer stays unstarted.
 */
package net.midanex.sdk.internal.view;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import net.midanex.sdk.Call;
import net.midanex.sdk.ScreenshareProducer;
import net.midanex.sdk.ScreenshareTypes;
import net.midanex.sdk.util.ErrorFactory;
import net.midanex.sdk.core.capture.ProducerHandler;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.ViewHelper;

@Keep
public final class ScreenshareProducerFactory {

    protected static final Logger log = Logger.get(Logger.LogCategory.SCREENSHARE_PRODUCER);

    @NonNull
    public static ScreenshareProducer from(@Nullable View view) {
        if (null == view) {
            // A null view fails here with an illegal-argument error instead of failing later
            // inside the handler.
            throw ErrorFactory.illegalArgument("[view] must not be null");
        }

        return new ViewProducer(view);
    }

    private static class ViewProducer implements ScreenshareProducer {

        /**
         * A weak reference, so the producer does not keep the wrapped view alive.
         */
        @NonNull
        private final WeakReference<View> viewRef;

        private final String who;

        private boolean started;

        private Call call;

        private ScreenshareTypes.FrameSink sink;

        private ProducerHandler handler;

        private ViewProducer(@NonNull View view) {
            viewRef = new WeakReference<>(view);
            who = ViewHelper.describe(view);
        }

        @Override
        public boolean isStarted() {
            return started;
        }

        @Override
        public void onBind(@NonNull Call call, @NonNull ScreenshareTypes.FrameSink sink) {
            if (log.isDebugEnabled()) {
                log.debug("onBind() %s", who);
            }

            this.call = call;
            this.sink = sink;
        }

        @Override
        public void onStart() {
            if (log.isDebugEnabled()) {
                log.debug("onStart() %s", who);
            }

            // The strong local reference keeps the view reachable during the null check.
            View view = viewRef.get();
            if (null == view) {
                log.warn("[view] reference is null");
                return;
            }

            // started is set only once a live view has been found.
            started = true;
            handler = new ProducerHandler(viewRef.get(), sink);
        }

        @Override
        public void onStop() {
            if (log.isDebugEnabled()) {
                log.debug("onStop() %s", who);
            }

            started = false;

            // The null check lets onStop run safely when onStart returned early or when stop is
            // called twice.
            if (null != handler) {
                handler.release();
                handler = null;
            }
        }

        @Override
        public void onUnbind() {
            if (log.isDebugEnabled()) {
                log.debug("onUnbind() %s", who);
            }

            // Only the references stored by onBind are dropped here; the handler is handled by
            // onStop.
            sink = null;
            call = null;
        }

    }

}
