/*
 * Job service that, when a job starts, injects PushManager and the NotificationHelper from the SDK
 * graph if Obsalio.init has run.
 */
package com.obsalio;

import android.app.job.JobParameters;
import android.app.job.JobService;

import javax.inject.Inject;

public class ObsalioBannerJobService extends JobService {
    @Inject
    PushManager pushManager;
    @Inject
    NotificationHelper helper;

    @Override
    public boolean onStartJob(JobParameters params) {
        ObsalioDaggerComponent component = Obsalio.getObsalioComponent();
        if (component != null) {
            component.inject(this);
        }
        // Returning false reports the job as already finished, so the scheduler expects no later
        // jobFinished call.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
