/*
 * Turns the JSON payload of a shared location into an immutable value: latitude, longitude,
 * accuracy and a UTC timestamp in epoch milliseconds. The constructor is private, so parse is the
 * only way to build one, and a payload it cannot fully read gives null rather than a partial
 * object.
 */
package com.lanmezo.universal.internal.model;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A location the peer sent with {@link DataChannelAction#LOCATION}.
 */
public class RemoteLocation {

    static final String LATITUDE = "latitude";
    static final String LONGITUDE = "longitude";
    static final String TIME = "time";
    static final String ACCURACY = "accuracy";

    /**
     * Times carry milliseconds and a literal Z, and the format is set to UTC, because the literal
     * Z carries no zone of its own and the device zone would otherwise be used.
     */
    public static final DateFormat DATE_FORMAT = utc(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US));

    final double latitude;
    final double longitude;
    final float accuracy;
    final long timestamp;

    private RemoteLocation(double latitude, double longitude, float accuracy, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }

    private static DateFormat utc(DateFormat format) {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Null when the payload is missing or not a location.
     */
    @Nullable
    static RemoteLocation parse(@Nullable String payload) {
        if (payload == null) {
            return null;
        }
        try {
            final JSONObject json = new JSONObject(payload);
            final long time;
            // SimpleDateFormat keeps parse state in the instance, so the shared format is locked
            // while one thread uses it.
            synchronized (DATE_FORMAT) {
                time = DATE_FORMAT.parse(json.getString(TIME)).getTime();
            }
            // Accuracy is narrowed to float; a missing or non-numeric key throws JSONException,
            // which is caught below like a bad date.
            return new RemoteLocation(json.getDouble(LATITUDE), json.getDouble(LONGITUDE),
                    (float) json.getDouble(ACCURACY), time);
        } catch (JSONException | ParseException e) {
            return null;
        }
    }
}
