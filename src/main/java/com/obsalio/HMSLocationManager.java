/*
 * Singleton LocationManager built by injection from the context, state manager and event sender;
 * it keeps no fields.
 */
package com.obsalio;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class HMSLocationManager implements LocationManager {
    @Inject
    HMSLocationManager(Context context, StateManager stateManager, EventSender eventSender) {
    }
}
