// Stand-in for a Firestore task-running type (type only: named by localstore.PersistenceFactory).
package tasks;

public interface TaskCallback {
}
