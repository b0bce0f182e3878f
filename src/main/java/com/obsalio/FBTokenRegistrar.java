/*
 * Obtains the current Firebase instance ID token and passes it, with the push sender ID from
 * StateManager, to PushManager.handlePushToken. It does this through both an IntentService path
 * and a JobService path. Each entry first takes the component from Obsalio and injects this
 * object. It then uses a secondary FirebaseApp from StateManager when one is set, and the default
 * instance otherwise. The token arrives asynchronously in an OnCompleteListener, and the job path
 * reports completion to the JobService from every exit, including the callback.
 */
package com.obsalio;

import android.app.IntentService;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class FBTokenRegistrar implements NMTokenRegistrar {
    @Inject
    StateManager stateManager;
    @Inject
    PushManager pushManager;

    @Inject
    FBTokenRegistrar(StateManager stateManager, PushManager pushManager) {
        this.stateManager = stateManager;
        this.pushManager = pushManager;
    }

    @Override
    public void onHandleIntent(final IntentService service, Intent intent) {
        ObsalioDaggerComponent obsalioComponent = Obsalio.getObsalioComponent();
        // Without a component there is nothing to inject, so the method returns before touching
        // the fields.
        if (obsalioComponent == null) {
            Obsalio.logger().d("Obsalio component is null.\n Call Obsalio.init() at your application class!");
            return;
        }

        // Reassigns the @Inject fields from the global component on every call, before they are
        // read below.
        obsalioComponent.inject(this);

        // A configured secondary FirebaseApp takes priority over the default app.
        if (stateManager.getSecondaryFirebaseApp() != null) {
            FirebaseInstanceId instance = FirebaseInstanceId.getInstance(stateManager.getSecondaryFirebaseApp());
            if (instance == null) {
                return;
            }
            FirebaseInstanceId.getInstance(stateManager.getSecondaryFirebaseApp())
                    .getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    // A failed task is only logged, with no retry, and no token is forwarded.
                    if (!task.isSuccessful()) {
                        Obsalio.logger().d("Firebase Token for secondary app cannot be retrieved", task.getException());
                        return;
                    }
                    // On success, the token and the sender ID read at callback time are forwarded,
                    // with the IntentService serving as the context.
                    String newDeviceToken = task.getResult().getToken();
                    String senderId = stateManager.getPushSenderId();
                    pushManager.handlePushToken(service, senderId, newDeviceToken);
                }
            });
        } else {
            // The default-instance lookup is wrapped for IllegalStateException. When it is thrown,
            // no listener is attached and no token is handled.
            try {
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Obsalio.logger().d("Firebase Token cannot be retrieved", task.getException());
                            return;
                        }
                        String newDeviceToken = task.getResult().getToken();
                        String senderId = stateManager.getPushSenderId();
                        pushManager.handlePushToken(service, senderId, newDeviceToken);
                    }
                });
            } catch (IllegalStateException e) {

            }
        }
    }

    /**
     * Job variant of the same flow. Each exit calls jobFinished with needsReschedule false, so the
     * scheduler does not retry a failure.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onStartJob(final JobService jobService, final JobParameters params) {
        ObsalioDaggerComponent obsalioComponent = Obsalio.getObsalioComponent();
        if (obsalioComponent == null) {
            Obsalio.logger().d("Obsalio component is null.\n Call Obsalio.init() at your application class!");
            // Finishing the job here keeps it from staying open when there is no component.
            jobService.jobFinished(params, false);
            return;
        }

        obsalioComponent.inject(this);

        if (stateManager.getSecondaryFirebaseApp() != null) {
            FirebaseInstanceId instance = FirebaseInstanceId.getInstance(stateManager.getSecondaryFirebaseApp());
            if (instance == null) {
                // Same early exit as the IntentService path, but the job is closed first.
                jobService.jobFinished(params, false);
                return;
            }
            FirebaseInstanceId.getInstance(stateManager.getSecondaryFirebaseApp())
                    .getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        Obsalio.logger().d("Firebase Token for secondary app cannot be retrieved", task.getException());
                        // The job is closed inside the callback because the result only becomes
                        // known there.
                        jobService.jobFinished(params, false);
                        return;
                    }
                    String newDeviceToken = task.getResult().getToken();
                    String senderId = stateManager.getPushSenderId();
                    pushManager.handlePushToken(jobService, senderId, newDeviceToken);
                    // Completion is reported only after handlePushToken returns, since the token
                    // arrives asynchronously.
                    jobService.jobFinished(params, false);
                }
            });
        } else {
            try {
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Obsalio.logger().d("Firebase Token cannot be retrieved", task.getException());
                            jobService.jobFinished(params, false);
                            return;
                        }
                        String newDeviceToken = task.getResult().getToken();
                        String senderId = stateManager.getPushSenderId();
                        pushManager.handlePushToken(jobService, senderId, newDeviceToken);
                        jobService.jobFinished(params, false);
                    }
                });
            } catch (IllegalStateException e) {
                // Closes the job when the default-instance lookup throws, because no callback will
                // ever run to do so.
                jobService.jobFinished(params, false);
            }
        }
    }
}
