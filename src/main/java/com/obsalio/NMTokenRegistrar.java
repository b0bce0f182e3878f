package com.obsalio;

import android.app.IntentService;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

/** Fetches the push token (Firebase or Huawei) and registers it. */
interface NMTokenRegistrar {
    void onHandleIntent(IntentService service, Intent intent);

    void onStartJob(JobService jobService, JobParameters params);
}
