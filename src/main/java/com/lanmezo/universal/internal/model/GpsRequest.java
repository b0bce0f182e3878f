/*
 * Tracks a remote location-sharing session driven by data-channel actions and ends it after one
 * minute without activity. handleAction resets the timeout or stops the session depending on the
 * action, and a LOCATION action also parses and stores the remote position. Each start and stop
 * posts an empty Event on the Rtcc bus, and each stored location posts an Event carrying it. The
 * timeout is a delayed main-looper message whose handler calls stop.
 */
package com.lanmezo.universal.internal.model;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import net.midanex.sdk.Rtcc;

public class GpsRequest {

    /**
     * The six actions that handleAction responds to.
     */
    static final EnumSet<DataChannelAction> locationActions = EnumSet.of(
            DataChannelAction.LOCATION,
            DataChannelAction.LOCATION_POPUP_ACCEPT,
            DataChannelAction.LOCATION_SERVICES_ENTER,
            DataChannelAction.LOCATION_SERVICES_ACCEPT,
            DataChannelAction.LOCATION_POPUP_DENY,
            DataChannelAction.LOCATION_SERVICES_DENY
    );

    /**
     * Bus payload. A null location signals a change in the session's active state, and a non-null
     * one carries a newly applied remote position.
     */
    public static class Event {
        @Nullable
        private final Location location;

        Event() {
            location = null;
        }

        @Nullable
        public Location getLocation() {
            return location;
        }

        Event(@Nullable Location location) {
            this.location = location;
        }
    }

    private boolean active = false;

    boolean enabled = true;

    @Nullable
    private Location location;

    /**
     * Message 1 is the inactivity timeout. It is posted one minute ahead and replaced on each
     * reset.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                stop();
            }
        }
    };

    /**
     * On the first action this starts a session, and start schedules the timeout itself. Later
     * actions cancel the pending message and post a new one, so the minute counts from the last
     * action.
     */
    private synchronized void resetTimeout() {
        if (!active) {
            start();
        } else {
            timeoutHandler.removeMessages(1);
            timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(1), TimeUnit.MINUTES.toMillis(1));
        }
    }

    public boolean isActive() {
        return active;
    }

    @Nullable public Location getLocation() {
        return location;
    }

    /**
     * Has no effect when already active, so repeated calls neither stack timeouts nor post
     * duplicate events.
     */
    public synchronized void start() {
        if (!active) {
            active = true;
            timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(1), TimeUnit.MINUTES.toMillis(1));

            Rtcc.instance().bus().post(new Event());
        }
    }

    /**
     * Removes a pending timeout so a stale message cannot act on a later session. It is called
     * from the main-looper handler as well as from handleAction.
     */
    synchronized void stop() {
        if (active) {
            active = false;
            timeoutHandler.removeMessages(1);

            Rtcc.instance().bus().post(new Event());
        }
    }

    void handleAction(@NonNull DataChannelAction action, @Nullable String dataAsString) {
        switch (action) {
            case LOCATION:
                // The timeout is reset before the location is applied, so a location arriving
                // while inactive also starts the session.
                resetTimeout();
                applyRemoteLocation(dataAsString);
                break;

            case LOCATION_POPUP_ACCEPT:
            case LOCATION_SERVICES_ENTER:
            case LOCATION_SERVICES_ACCEPT:
                resetTimeout();
                break;

            case LOCATION_POPUP_DENY:
            case LOCATION_SERVICES_DENY:
                stop();
                break;
        }
    }

    /**
     * Returns without any change or event when the payload cannot be parsed.
     */
    private void applyRemoteLocation(@Nullable String dataAsString) {
        RemoteLocation journal = RemoteLocation.parse(dataAsString);
        if (journal == null) {
            return;
        }

        Location location = new Location("Remote");
        location.setLatitude(journal.latitude);
        location.setLongitude(journal.longitude);
        location.setTime(timestampOf(journal));
        location.setAccuracy(journal.accuracy);

        this.location = location;

        Rtcc.instance().bus().post(new Event(location));
    }

    /**
     * Caps the timestamp at the current time. For example, with now 1000 and a timestamp of 1500
     * it returns 1000, while 900 is kept as 900.
     */
    private static long timestampOf(RemoteLocation journal) {
        long now = System.currentTimeMillis();
        long timestamp = journal.timestamp;
        return timestamp <= now ? timestamp : now;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
