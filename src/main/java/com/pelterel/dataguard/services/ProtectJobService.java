/*
 * Each job run starts ProtectService and then ends itself through a message on a main-thread
 * handler. That message calls jobFinished and asks the system to reschedule.
 */
package com.pelterel.dataguard.services;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Message;


@TargetApi(21)
public class ProtectJobService extends JobService {
    public Handler handler = new Handler(new JobFinishCallback(this));

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        try {
            ProtectService.startProtectService(this.getApplicationContext());
        } catch (Exception e) {
        }
        handler.sendMessage(Message.obtain(handler, 1, jobParameters));
        // Returning true keeps the job open until jobFinished runs from the posted message.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Dropping the pending message stops a late jobFinished after the system has already
        // stopped the job; returning true asks for a reschedule.
        handler.removeMessages(1);
        return true;
    }

    public class JobFinishCallback implements Handler.Callback {

        public final ProtectJobService service;

        public JobFinishCallback(ProtectJobService service) {
            this.service = service;
        }

        @Override
        public boolean handleMessage(Message message) {
            service.jobFinished((JobParameters) message.obj, true);
            return true;
        }
    }
}
