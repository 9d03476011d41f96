/*
 * Runs a repeating remote config refresh as a chain of one-shot jobs. scheduleSync queues job 1009
 * to run no sooner than 30 minutes later, and each run refreshes the config and queues the next
 * run. The job is not persisted, so the chain ends on reboot until scheduleSync is called again.
 */
package com.briviren.automatic.autoclicker.clicker.remoteconfig;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import app.remoteconfig.RemoteConfig;
import app.base.App;
import app.util.AppUtils;

import java.util.concurrent.TimeUnit;

public class RemoteSyncService extends JobService {

    /**
     * 30 minutes, or 1,800,000 ms, used as a minimum delay before the next run rather than a fixed
     * period.
     */
    public static final long syncIntervalMillis = TimeUnit.MINUTES.toMillis(30);

    public static void scheduleSync() {
        Context context = App.instance;
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) return;

        JobInfo.Builder jobInfo = new JobInfo.Builder(1009, new ComponentName(context, RemoteSyncService.class))
                .setPersisted(false);
        jobInfo.setMinimumLatency(syncIntervalMillis);
        try {
            // Scheduling again with the same id replaces a pending job, so repeated calls keep
            // only one job queued; any failure is ignored.
            scheduler.schedule(jobInfo.build());
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        AppUtils.logDebug("RemoteSyncService onStartJob");
        try {
            RemoteConfig.refreshIfStale();
            // The job runs once, so the next run is scheduled here
            scheduleSync();
        } catch (Throwable ignored) {
        }
        // False tells the system the work finished inside this call, so no jobFinished call
        // follows.
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        return false;
    }
}
