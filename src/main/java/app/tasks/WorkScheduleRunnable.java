/*
 * A Runnable that, when run, logs the work item's id under the tracker's tag and then passes that
 * same item to the tracker's scheduler.
 */
package app.tasks;

import model.WorkItem;

import logging.WorkLogger;

public class WorkScheduleRunnable implements Runnable {
    public final DelayedWorkTracker tracker;
    public final WorkItem work;

    public WorkScheduleRunnable(DelayedWorkTracker tracker, WorkItem work) {
        this.tracker = tracker;
        this.work = work;
    }

    @Override
    public void run() {
        WorkLogger.getInstance().log(DelayedWorkTracker.TAG, String.format("Scheduling work %s", work.id));
        tracker.scheduler.schedule(work);
    }
}
