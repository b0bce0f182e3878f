/*
 * Singleton CarouselBuilder built by injection from the context and the notification helper; it
 * keeps no fields.
 */
package com.obsalio;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class CarouselPushManager implements CarouselBuilder {
    @Inject
    CarouselPushManager(Context context, NotificationHelper notificationHelper) {
    }
}
