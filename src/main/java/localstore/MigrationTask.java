/*
 * Runnable whose id picks the job. Id 0 creates the data_migrations table, one row per migration
 * name, on a Schema's database; any other id treats target as a TaskQueue.MigrationCallback and,
 * after checking it is on its queue, marks it done and runs its task only while its handle is set.
 */
package localstore;

import util.TaskQueue;

public final class MigrationTask implements Runnable {

    public final int id;
    public final Object target;

    public MigrationTask(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                ((Schema) this.target).database.execSQL("CREATE TABLE data_migrations (migration_name TEXT, PRIMARY KEY (migration_name))");
                return;
            default:
                TaskQueue.MigrationCallback migrationCallback = (TaskQueue.MigrationCallback) this.target;
                migrationCallback.outer.checkOnQueue();
                if (migrationCallback.handle != null) {
                    migrationCallback.markDone();
                    migrationCallback.task.run();
                    return;
                }
                return;
        }
    }
}
