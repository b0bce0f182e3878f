/*
 * Receives the SMS Retriever broadcast and passes its outcome to a ConsentListener: on success it
 * passes the consent Intent taken from the extras, and on timeout it calls onFailure. Other
 * actions are ignored. The public listener field has to be set before a matching broadcast
 * arrives.
 */
package com.sysabex.paycell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class OtpSmsAutoReadBroadcastReceiver extends BroadcastReceiver {


    public interface ConsentListener {
        public void onConsentIntent(Intent intent);
        public void onFailure();
    }

    public ConsentListener consentListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            // Only SUCCESS and TIMEOUT are handled; any other status code does nothing.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    Intent otpIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    consentListener.onConsentIntent(otpIntent);
                    break;
                case CommonStatusCodes.TIMEOUT:
                    consentListener.onFailure();
                    break;
            }

        }
    }

}
