/*
 * Sends SMS Retriever broadcasts to a registered OtpSmsAutoReadBroadcastReceiver and records what
 * its listener receives. A success passes on the consent Intent, a timeout reports failure, and a
 * network error reaches neither callback.
 */
package com.sysabex.paycell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtpSmsAutoReadBroadcastReceiverTest {

    /**
     * Holds callbacks in order: the consent Intent, or the string "failure".
     */
    private final List<Object> calls = new ArrayList<>();

    /**
     * sendBroadcast only queues delivery. Idling the main looper runs onReceive before the caller
     * asserts.
     */
    private void deliver(int statusCode, Intent consent) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void successHandsOnTheConsentIntentAndTimeoutReportsFailure() {
        OtpSmsAutoReadBroadcastReceiver receiver = new OtpSmsAutoReadBroadcastReceiver();
        receiver.consentListener = new OtpSmsAutoReadBroadcastReceiver.ConsentListener() {
            @Override public void onConsentIntent(Intent intent) { calls.add(intent); }
            @Override public void onFailure() { calls.add("failure"); }
        };
        // Registered with the SMS_RETRIEVED_ACTION filter so the broadcasts reach it.
        RuntimeEnvironment.getApplication().registerReceiver(receiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
        Intent consent = new Intent("consent");
        deliver(CommonStatusCodes.SUCCESS, consent);
        assertEquals(1, calls.size());
        assertEquals("consent", ((Intent) calls.get(0)).getAction());
        deliver(CommonStatusCodes.TIMEOUT, null);
        // assertSame holds because identical string literals are the same interned object.
        assertSame("failure", calls.get(1));
        deliver(CommonStatusCodes.NETWORK_ERROR, null);
        // The count stays at 2, so a network error calls neither method.
        assertEquals(2, calls.size());
    }
}
