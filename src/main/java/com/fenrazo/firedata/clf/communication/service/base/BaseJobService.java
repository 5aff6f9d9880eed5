/*
 * Abstract JobService that prepares a JobScheduler and a JobInfo for the subclass's own component
 * when it is created, and registers itself on the default EventBus. Subclasses supply the package
 * name, the class name and the routing decision. startRouting schedules one run. Each run with
 * JOB_ID then schedules the next while needRouting returns true, so the job repeats about one
 * minute apart. Scheduling with the fixed JOB_ID replaces any pending job with that id.
 */
package com.fenrazo.firedata.clf.communication.service.base;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import org.greenrobot.eventbus.EventBus;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class BaseJobService extends JobService {

    /**
     * 60 * 1000 = 60000 ms is used as both minimum latency and override deadline, so each run is
     * due one minute after it is scheduled.
     */
    static final int ROUTING_INTERVAL = 60 * 1000;
    public static final int JOB_ID=6038;

    /**
     * Built once in initData and reused by scheduleSelf; it stays null until onCreate has run.
     */
    private JobInfo.Builder builder = null;
    private JobScheduler jobScheduler = null;


    /**
     * Checked on every JOB_ID run: true schedules the next run, false lets the chain stop.
     */
    protected abstract boolean needRouting();

    protected abstract String className();  // 类名

    protected abstract String packageName(); // 类所属包名


    @Override
    public void onCreate() {
        super.onCreate();
        initData();
        initEventBus();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        releaseEventBus();
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        int jobId = jobParameters.getJobId();
        switch (jobId) {
            case JOB_ID:
                if (needRouting()) {
                    scheduleSelf();
                }
                break;
        }
        // Returning false means the work finished on this thread, so no jobFinished call is
        // needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    protected void initData() {
        if (jobScheduler == null) {
            jobScheduler=(JobScheduler)getSystemService(JOB_SCHEDULER_SERVICE);
        }
        if (builder == null) {
            // The component built from packageName and className must name a JobService declared
            // in the manifest for schedule to accept it.
            builder = new JobInfo.Builder(JOB_ID, new ComponentName(packageName(), className()));

            builder.setPersisted(true);
            // minimum + maximum latency to wait between job runs
            builder.setMinimumLatency(ROUTING_INTERVAL);
            // A deadline equal to the minimum latency makes the run due at the one-minute mark
            // whatever other constraints apply.
            builder.setOverrideDeadline(ROUTING_INTERVAL);
        }
    }


    private void initEventBus() {
        // EventBus throws on a second registration, and also when the concrete class has no
        // @Subscribe method, so subclasses need at least one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private void releaseEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void scheduleSelf() {
        try {
            // A scheduling failure is only printed, and in that case no next run is queued.
            jobScheduler.schedule(builder.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds its own scheduler and an identical JobInfo rather than using the fields, so it does
     * not depend on initData having run.
     */
    public void startRouting() {
        try {
            JobScheduler  jobScheduler=(JobScheduler)getSystemService(JOB_SCHEDULER_SERVICE);
            ComponentName componentName = new ComponentName(packageName(), className());
            JobInfo.Builder  builder = new JobInfo.Builder(JOB_ID, componentName);
            builder.setPersisted(true);
            builder.setMinimumLatency(ROUTING_INTERVAL);
            builder.setOverrideDeadline(ROUTING_INTERVAL);
            jobScheduler.schedule(builder.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
