/*
 * Intent service that injects the token registrar from the Obsalio component and passes each
 * intent to it. onHandleIntent runs on the service's worker thread, one intent at a time. With no
 * component, the intent is dropped without a log line.
 */
package com.obsalio;

import android.app.IntentService;
import android.content.Intent;

import javax.inject.Inject;

public class NMTokenRegisterService extends IntentService {
    @Inject
    NMTokenRegistrar nmTokenRegistrar;

    public NMTokenRegisterService() {
        super("NMTokenRegisterService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ObsalioDaggerComponent component = Obsalio.getObsalioComponent();
        if (component != null) {
            component.inject(this);
            nmTokenRegistrar.onHandleIntent(this, intent);
        }
    }
}
