/*
 * Logs its creation, passes the launching intent to Analytics.handleIntent(), and finishes at
 * once, so the activity never stays on screen.
 */
package com.lanmezo.universal.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lanmezo.universal.Analytics;

/**
 * Hands the received deeplink intent over and finishes immediately.
 */
public class UniversalDeeplinkReceiver extends Activity {


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        Analytics.logger().log( "UniversalDeeplinkReceiver.onCreate()" );
        Analytics.handleIntent( getIntent() );
        finish( );

    }

}
