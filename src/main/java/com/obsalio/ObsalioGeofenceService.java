package com.obsalio;

import android.app.IntentService;
import android.content.Intent;

import javax.inject.Inject;

/**
 * IntentService that injects LocationManager from the SDK graph for each handled intent when
 * Obsalio.init has run.
 */
public class ObsalioGeofenceService extends IntentService {
    @Inject
    LocationManager locationManager;

    public ObsalioGeofenceService() {
        // The name labels the service's worker thread.
        super("ObsalioGeofenceService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ObsalioDaggerComponent component = Obsalio.getObsalioComponent();
        if (component != null) {
            component.inject(this);
        }
    }
}
