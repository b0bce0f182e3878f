/*
 * Job that injects itself from the Obsalio component and hands the job to the token registrar.
 */
package com.obsalio;

import android.app.job.JobParameters;
import android.app.job.JobService;

import javax.inject.Inject;

/** Scheduled by Obsalio.init: registers the push token; the registrar finishes the job. */
public class NMTokenRegisterJobService extends JobService {
    @Inject
    NMTokenRegistrar nmTokenRegistrar;

    @Override
    public boolean onStartJob(JobParameters params) {
        ObsalioDaggerComponent component = Obsalio.getObsalioComponent();
        if (component == null) {
            // Returning false tells the scheduler no work is pending, so the job ends at once when
            // init has not run.
            return false;
        }
        component.inject(this);
        nmTokenRegistrar.onStartJob(this, params);
        // Returning true keeps the job running until the registrar calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
