/*
 * Broadcast receiver with no injected fields; on each broadcast it calls the graph's inject for
 * itself, once Obsalio.init has built the graph.
 */
package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ObsalioInAppMessageBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ObsalioDaggerComponent component = Obsalio.getObsalioComponent();
        if (component != null) {
            component.inject(this);
        }
    }
}
