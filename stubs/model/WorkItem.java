// Stand-in for WorkManager's WorkSpec: one piece of work, named by its id.
package model;

public class WorkItem {
    public final String id;

    public WorkItem(String id) {
        this.id = id;
    }
}
