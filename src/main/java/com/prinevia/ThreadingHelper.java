/*
 * A lazily created singleton that runs tasks on one shared single-thread scheduled executor. Tasks
 * therefore run one at a time: immediate ones in submission order, delayed ones when they come
 * due.
 */
package com.prinevia;

import com.prinevia.zlog.ZLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadingHelper {
    public static ThreadingHelper instance;
    public static ScheduledExecutorService executor;
    public final Object lock = new Object();

    public static ThreadingHelper getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (ThreadingHelper.instance == null) {
            ThreadingHelper.instance = new ThreadingHelper();
        }

        return ThreadingHelper.instance;
    }

    public void submit(Runnable task, long delayMillis) {
        String message = "submit: " + task + " delay=" + delayMillis;
        // A null task is logged and ignored.
        if(task == null) {
            ZLog.w("ThreadingHelper: Null task was passed in...");
            return;
        }

        // Any rejection or error from the executor is swallowed, so submit never throws and a
        // failed task is dropped without notice.
        try {
            // A delay of zero or less runs the task as soon as the thread is free; a positive
            // delay schedules it that many milliseconds ahead.
            if(delayMillis <= 0) {
                this.getExecutor().submit(task);
                return;
            }

            this.getExecutor().schedule(task, delayMillis, TimeUnit.MILLISECONDS);
            return;
        }
        catch(Throwable ignored) {

        }
    }

    public final ScheduledExecutorService getExecutor() {
        synchronized(this.lock) {
            // Created once under the lock and reused, so every submitted task shares the same
            // single worker thread.
            if(ThreadingHelper.executor == null) {
                ThreadingHelper.executor = Executors.newSingleThreadScheduledExecutor();
            }

            return ThreadingHelper.executor;
        }
    }
}
