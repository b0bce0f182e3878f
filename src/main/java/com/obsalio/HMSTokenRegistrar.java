/*
 * Registers the stored HMS push token again when the intent service or the job service hands off
 * to it. Both entry points run register. register needs the Obsalio component to exist and
 * re-injects this object's fields from it. It then passes the stored token and the sender id to
 * the push manager. With no stored token, nothing is sent.
 */
package com.obsalio;

import android.app.IntentService;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Huawei side: the token arrives through Obsalio.onObsalioNewToken; the kept one is registered again. */
@Singleton
class HMSTokenRegistrar implements NMTokenRegistrar {
    @Inject
    StateManager stateManager;
    @Inject
    PushManager pushManager;

    @Inject
    HMSTokenRegistrar(StateManager stateManager, PushManager pushManager) {
        this.stateManager = stateManager;
        this.pushManager = pushManager;
    }

    private void register(Context context) {
        ObsalioDaggerComponent obsalioComponent = Obsalio.getObsalioComponent();
        // Before Obsalio.init there is no component to inject from, so registration is skipped and
        // only a log line is written.
        if (obsalioComponent == null) {
            Obsalio.logger().d("Obsalio component is null.\n Call Obsalio.init() at your application class!");
            return;
        }
        obsalioComponent.inject(this);
        String token = stateManager.getHmsToken();
        if (token != null) {
            pushManager.handlePushToken(context, stateManager.getPushSenderId(), token);
        }
    }

    @Override
    public void onHandleIntent(IntentService service, Intent intent) {
        register(service);
    }

    @Override
    public void onStartJob(JobService jobService, JobParameters params) {
        register(jobService);
        // The job is finished here with no reschedule, whether or not a token was found. This is
        // why the job service returns true and leaves finishing the job to this class.
        jobService.jobFinished(params, false);
    }
}
