/*
 * Lists the actions exchanged with the peer and converts them to and from their text form on the
 * data channel. Each constant's key is its lower-case name. parse splits an incoming string at its
 * first colon and finds the constant whose key matches the part before it. The send overloads
 * format a payload and pass the key plus payload, as UTF-8 bytes, to the in-band channel.
 * Overloads without a channel argument use the channel of Rtcc.instance().
 */
package com.lanmezo.universal.internal.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.DataChannel;
import net.midanex.sdk.Rtcc;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The actions the call's two sides tell each other over the engine's in-band data channel. On the
 * wire an action is its key (the constant's name in lower case), then ":" and its payload if any.
 */
public enum DataChannelAction {
    AR_START, CANCELLED_MEDIA, CANCELLED_PHOTO, CANCELLED_PICTURE, CANCELLED_VIDEO, DEVICE_STATUS, 
    DRAW, DRAW2, DROP, DROP2, ERASE, FOCUS, LIVE_QR_DETECTED, LIVE_QR_START, LIVE_QR_STARTED, 
    LIVE_QR_STOP, LIVE_QR_STOPPED, LOCATION, LOCATION_POPUP_ACCEPT, LOCATION_POPUP_DENY, 
    LOCATION_SERVICES_ACCEPT, LOCATION_SERVICES_DENY, LOCATION_SERVICES_ENTER, OCR, OCR_ERROR, 
    PAUSED_PLAYER, PAUSE_PLAYER, POINTER, POINTER2, RESUMED_PLAYER, RESUME_PLAYER, SCREENCAST_ACCEPT, 
    SCREENCAST_DENY, SCREENCAST_ENTER, SEEK_PLAYER, SELECTED_PHOTO, SELECTED_PICTURE, SELECTED_VIDEO, 
    SELECTING_MEDIA, SELECTING_PHOTO, SELECTING_PICTURE, SELECTING_VIDEO, SELECT_PHOTO, SELECT_PICTURE, 
    SELECT_VIDEO, SETTED_CAMERA_FRONT, SETTED_CAMERA_REAR, SET_CAMERA_FRONT, SET_CAMERA_REAR, SNAPSHOT, 
    STARTED_CAMERA, STARTED_HOLD, STARTED_LIGHT, STARTED_PICTURE, STARTED_PLAYER, STARTED_SHARE, 
    STARTED_SNAPSHOT, START_CAMERA, START_COLLIMATOR, START_HOLD, START_LIGHT, START_LOCATION, 
    START_MUTE, START_PICTURE, START_SCREENCAST, START_SHARE, START_SNAPSHOT, STOPPED_CAMERA, 
    STOPPED_HOLD, STOPPED_LIGHT, STOPPED_PICTURE, STOPPED_PLAYER, STOPPED_SCREENCAST, STOPPED_SHARE, 
    STOPPED_SNAPSHOT, STOP_CAMERA, STOP_COLLIMATOR, STOP_HOLD, STOP_LIGHT, STOP_MUTE, STOP_PICTURE, 
    STOP_PLAYER, STOP_SCREENCAST, STOP_SHARE, STOP_SNAPSHOT, TORCH_AVAILABLE, TORCH_UNAVAILABLE, 
    UHD_ASSIGN, UHD_DELETE, UHD_SAVE, USB_CAMERA_DISABLE, USB_CAMERA_ENABLE, ZOOMED_CAMERA, ZOOM_CAMERA;

    /**
     * Locale.US keeps the keys the same whatever the device's language; DRAW2 becomes draw2.
     */
    @NonNull
    public final String key = name().toLowerCase(Locale.US);

    /**
     * The action and payload of a wire message, or null when it names no action.
     */
    @Nullable
    public static Message parse(@Nullable String message) {
        if (message == null) {
            return null;
        }
        // Only the first colon splits, so a payload with its own colons, such as the JSON of a
        // location, stays whole.
        final int colon = message.indexOf(':');
        final String key = colon < 0 ? message : message.substring(0, colon);
        for (DataChannelAction action : values()) {
            // Matching is exact and case-sensitive, and an unknown key makes parse return null.
            if (action.key.equals(key)) {
                // Without a colon the payload is null, while a trailing colon gives an empty
                // payload, so stop_mute and stop_mute: differ.
                return new Message(action, colon < 0 ? null : message.substring(colon + 1));
            }
        }
        return null;
    }

    public static final class Message {
        @NonNull
        public final DataChannelAction action;
        @Nullable
        public final String payload;

        Message(@NonNull DataChannelAction action, @Nullable String payload) {
            this.action = action;
            this.payload = payload;
        }
    }

    public boolean send() {
        return send(Rtcc.instance().dataChannel());
    }

    public boolean send(@Nullable DataChannel dc) {
        return write(dc, null);
    }

    public boolean send(@Nullable String payload) {
        return write(Rtcc.instance().dataChannel(), payload);
    }

    public boolean send(@Nullable DataChannel dc, int value) {
        // ZOOMED_CAMERA.send(dc, 150) writes zoomed_camera:150.
        return write(dc, String.valueOf(value));
    }

    /**
     * A pointer or drawing point (percent of the view) and the segment it belongs to.
     */
    public boolean send(@Nullable DataChannel dc, int x, int y, int from, int to) {
        // For POINTER, x 25, y 40, from 0 and to 1 give pointer:25,40,0,1.
        return write(dc, x + "," + y + "," + from + "," + to);
    }

    /**
     * A location: latitude, longitude, time ({@link RemoteLocation#DATE_FORMAT}) and accuracy in meters.
     */
    public boolean send(double latitude, double longitude, String time, int accuracy) {
        try {
            // JSONObject.put throws on a NaN or infinite coordinate, so such a location is not
            // sent and the call returns false.
            return send(new JSONObject().put(RemoteLocation.LATITUDE, latitude).put(RemoteLocation.LONGITUDE, longitude)
                    .put(RemoteLocation.TIME, time).put(RemoteLocation.ACCURACY, accuracy).toString());
        } catch (JSONException e) {
            return false;
        }
    }

    private boolean write(@Nullable DataChannel dc, @Nullable String payload) {
        // Without a channel nothing is sent and the result is false; otherwise the result is
        // whatever sendInBand returns.
        if (dc == null) {
            return false;
        }
        final String message = payload == null ? key : key + ":" + payload;
        return dc.sendInBand(message.getBytes(StandardCharsets.UTF_8));
    }
}
