// Stand-in for WorkManager's TaskExecutor (type only: held by DelayedWorkTracker).
package executor;

public interface TaskExecutor {
}
