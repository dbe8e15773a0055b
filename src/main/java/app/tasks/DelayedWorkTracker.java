/*
 * Holds the parts used for delaying work: a scheduler that receives work items, an executor, and a
 * plain HashMap from string keys to Runnables, which starts empty.
 */
package app.tasks;

import java.util.HashMap;
import java.util.Map;

import executor.TaskExecutor;
import logging.WorkLogger;

public class DelayedWorkTracker {
    public static final String TAG = WorkLogger.createTag("DelayedWorkTracker");
    public final Map<String, Runnable> runnables;
    public final WorkScheduler scheduler;
    public final TaskExecutor taskExecutor;

    public DelayedWorkTracker(WorkScheduler scheduler, TaskExecutor taskExecutor) {
        this.scheduler = scheduler;
        this.taskExecutor = taskExecutor;
        runnables = new HashMap<>();
    }
}
