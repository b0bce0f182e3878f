/*
 * A bound Android service that lives while Scenario holds a binding. On creation it registers
 * itself on the Rtcc bus and with a ServiceHelper. Each Step.StateEvent then triggers
 * updateNotification(), which delegates to the helper. A start command with ACTION_STOP stops the
 * scenarios through Analytics. Every start command is then followed by stopSelfResult(), so the
 * service keeps running only through its bindings.
 */
package com.lanmezo.universal.scenario;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanmezo.universal.Analytics;

import net.midanex.sdk.Rtcc;
import net.midanex.sdk.event.Subscribe;

public class ScenarioService extends Service {

    private static final String TAG = "ScenarioService";

    private static final String ACTION_STOP = "ScenarioService.STOP";

    /**
     * Request code 0 and a matching intent give back the same PendingIntent on repeated calls.
     * FLAG_IMMUTABLE keeps the holder from altering the stop action.
     */
    static PendingIntent getStopPendingIntent( @NonNull Context context ) {
        final Intent intent = new Intent( context, ScenarioService.class );
        intent.setAction( ACTION_STOP );
        return PendingIntent.getService( context, 0, intent, PendingIntent.FLAG_IMMUTABLE );
    }

    private final IBinder binder = new LocalBinder();


    @NonNull
    @Override
    public IBinder onBind( Intent intent ) {
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d( TAG, "onCreate() called" );
        Rtcc.instance().bus().register( ScenarioService.this );
        // The helper is created here, so onDestroy() and updateNotification() depend on onCreate()
        // having run first, which the Android service lifecycle ensures.
        helper = new ServiceHelper( this );
        helper.register( this );

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d( TAG, "onDestroy() called" );
        Rtcc.instance().bus().unregister( this );
        helper.unregister( this );
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {
        super.onStartCommand( intent, flags, startId );

        Log.d( TAG, "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]" );

        if (  ACTION_STOP.equals( intent.getAction()  ) ) {
            Analytics.scenarios().stop();
        }
        // Stops the started state only if startId is the latest start request. A bound service
        // stays alive until its bindings are gone, and START_NOT_STICKY keeps the system from
        // recreating it after it is killed.
        stopSelfResult( startId );

        return Service.START_NOT_STICKY;

    }

    @Subscribe
    public void onStepStateEvent( @NonNull Step.StateEvent event ) {
        updateNotification();
    }

    private ServiceHelper helper;

    public void updateNotification() {
        helper.update( this );
    };

    class LocalBinder extends Binder {
        @NonNull
        ScenarioService getService() {
            return ScenarioService.this;
        }
    }
}
