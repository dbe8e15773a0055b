package app.tasks;

import model.WorkItem;

/**
 * Schedules one piece of work; DelayedWorkTracker hands its delayed work here when the delay is up.
 */
public interface WorkScheduler {
    /**
     * Called once the delay has passed, not when the work is first handed in.
     */
    void schedule(WorkItem work);
}
