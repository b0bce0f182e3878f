package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

/**
 * Broadcast receiver that injects LocationManager on each broadcast once Obsalio.init has built
 * the graph; before that nothing happens.
 */
public class ObsalioBootReceiver extends BroadcastReceiver {
    @Inject
    LocationManager locationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        ObsalioDaggerComponent component = Obsalio.getObsalioComponent();
        if (component != null) {
            component.inject(this);
        }
    }
}
