package com.lanmezo.universal.media;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.midanex.sdk.Rtcc;

/**
 * Checks that {@link UploaderService} is started
 */
public class UploadReceiver extends BroadcastReceiver {

    private boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Integer.MAX_VALUE asks for every running service the platform will report.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // In a call the service is started without any further checks.
        if (Rtcc.instance().call().current() != null) {
            // Start service immediately if User is in call
            UploaderService.start(context);
        } else if (
                UploaderService.isEnabled(context)
                &
                !isServiceRunning(context, UploaderService.class)) {
            UploaderService.startIfNeeded(context);
        }
    }
}
