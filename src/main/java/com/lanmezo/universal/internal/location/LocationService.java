/*
 * Runs as a started service during a call, collecting device location and pushing it to the remote
 * side. onCreate registers on the Rtcc event bus and captures the current CallSession. If Play
 * services and fine-location permission are both present, it checks the location settings
 * asynchronously, then requests high-accuracy updates on the main looper and arms a one-minute
 * stop timer. Each fix is sent over the data channel, stored on the session state and compared
 * against the best fix so far. onDestroy unwinds the bus registration, the updates and the timer,
 * then reports the most accurate fix through LocationReporter. A call ending, an Rtcc error, task
 * removal, a settings failure, the timer or stop() all end the service.
 */
package com.lanmezo.universal.internal.location;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lanmezo.universal.internal.model.DataChannelAction;
import com.lanmezo.universal.internal.model.RemoteLocation;
import com.lanmezo.universal.internal.report.LocationReporter;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.session.CallSession;
import net.midanex.sdk.Call;
import net.midanex.sdk.Rtcc;
import net.midanex.sdk.event.Subscribe;
import net.midanex.sdk.event.call.StatusEvent;

public class LocationService extends Service {
    /**
     * One minute, or 60,000 ms. The location request uses it as its expiration and the handler
     * uses it as the stop delay, so both end together.
     */
    static final long TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Built once from the same request that onCreate uses, so the settings check and the actual
     * updates ask for the same accuracy.
     */
    private static final LocationSettingsRequest SETTINGS_REQUEST = new LocationSettingsRequest.Builder()
            .addLocationRequest(createLocationRequest())
            .setAlwaysShow(true).build();

    private static final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();

    @Nullable
    private Location lastLocation;

    @Nullable
    FusedLocationProviderClient locationClient;

    @Nullable
    private CallSession session;

    /**
     * The settings check completes asynchronously. This flag stops a late success callback from
     * starting updates and a timer on a service that has already been destroyed.
     */
    private boolean destroyed;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Subscribe
    public void onCallStatusEvent(StatusEvent event) {
        if (event.getStatus() == Call.CallStatus.ENDED) {
            stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Needed for onCallStatusEvent and onRtccError to be delivered. onDestroy unregisters it.
        Rtcc.instance().bus().register(this);

        session = CallSession.current();
        // When either check fails, no updates are requested and onCreate does not stop the
        // service. It then waits for a call end, an error, task removal or stop().
        if (isPlayServicesAvailable(this) && hasLocationPermission(this)) {
            checkLocationSettings(this, response -> {
                if (destroyed) {
                    return;
                }
                locationClient = LocationServices.getFusedLocationProviderClient(this);
                locationClient.requestLocationUpdates(createLocationRequest(), locationCallback, Looper.getMainLooper());
                // The timer is armed only once updates are running. If the settings check fails,
                // the failure listener stops the service instead.
                handler.postDelayed(stopTask, TIMEOUT_MS);
            }, e -> stopSelf());
        }
    }

    /**
     * Uses the main looper, the same looper the location callbacks run on, so stopTask and the
     * callbacks never run concurrently.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    final Runnable stopTask = this::stopSelf;

    @NonNull
    final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(@NonNull LocationResult result) {
            final Location location = result.getLastLocation();
            // The best fix is updated before sending, so it is already recorded even if the send
            // step does something unexpected.
            updateLastLocation(location);
            sendLocation(location);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Tells the system not to recreate the service if it kills the process, since the
        // service's state belongs to one call.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Rtcc.instance().bus().unregister(this);
        destroyed = true;

        // The client is still null when updates never started, for example without permission or
        // after a settings failure.
        final FusedLocationProviderClient client = locationClient;
        if (client != null) {
            client.removeLocationUpdates(locationCallback);
        }

        // Removes the pending timeout so stopSelf is not posted again after the service is gone.
        handler.removeCallbacks(stopTask);
        // Runs last, after updates are removed, so lastLocation can no longer change while it is
        // reported.
        reportLastLocation();
    }

    @Subscribe
    public void onRtccError(@NonNull Rtcc.Error error) {
        stopSelf();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, LocationService.class));
    }

    private void reportLastLocation() {
        // The session may not have existed yet when onCreate ran, so it is looked up again before
        // reporting.
        if (session == null) {
            session = CallSession.current();
        }

        if (session != null && lastLocation != null) {
            LocationReporter.report(session, lastLocation);
        }
    }

    private void sendLocation(@Nullable Location location) {
        if (location == null) {
            return;
        }

        // The fix time is formatted with RemoteLocation's date format. The accuracy is truncated
        // to an int, so 12.7 m is sent as 12.
        final String time = RemoteLocation.DATE_FORMAT.format(new Date(location.getTime()));
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        final int accuracy = (int) location.getAccuracy();

        DataChannelAction.LOCATION.send(latitude, longitude, time, accuracy);

        if (session != null) {
            session.state.location = location;
        }
    }

    @NonNull
    static LocationRequest createLocationRequest() {
        int priority;
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY;

        // Asks for a fix every 10 seconds, and never faster, at high accuracy until TIMEOUT_MS
        // expires.
        return LocationRequest.create().setExpirationDuration(TIMEOUT_MS).setInterval(10_000).setFastestInterval(10_000).setPriority(priority);
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void start(Activity activity) {
        activity.startService(new Intent(activity, LocationService.class));
    }

    public static void requestLocationPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                requestCode);
    }

    public static boolean isPlayServicesAvailable(Context context) {
        return apiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * A user-resolvable error shows Google's dialog, whose result comes back under requestCode.
     * Any other error shows a long toast and is logged. Success does nothing.
     */
    public static void checkPlayServices(Activity activity, int requestCode) {
        final int errorCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        if (errorCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(errorCode)) {
                apiAvailability.showErrorDialogFragment(activity, errorCode, requestCode);
            } else {
                String message = GoogleApiAvailability.getInstance().getErrorString(errorCode);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                Analytics.logger().log("LocationService: " + message);
            }
        }
    }

    public static void checkLocationSettings(Context context, OnSuccessListener<LocationSettingsResponse> successListener,
                                             OnFailureListener failureListener) {
        final SettingsClient client = LocationServices.getSettingsClient(context);
        client.checkLocationSettings(SETTINGS_REQUEST)
                .addOnSuccessListener(successListener)
                .addOnFailureListener(failureListener);
    }

    // Keeps the most accurate location seen so far.
    private void updateLastLocation(@Nullable Location location) {
        if (location == null) {
            return;
        }

        // A new fix replaces the stored one when none is stored, when the stored one has no
        // accuracy, or when the new accuracy is equal or better. For example, stored 20 m and new
        // 15 m means replace. A new fix without accuracy never replaces one that has it, and ties
        // go to the newer fix.
        if (lastLocation == null || !lastLocation.hasAccuracy()
                || (location.hasAccuracy() && location.getAccuracy() <= lastLocation.getAccuracy())) {
            lastLocation = location;
        }
    }
}
