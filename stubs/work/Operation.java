// Stand-in for a Firestore query-view type (type only: named by localstore.PersistenceFactory).
package work;

public interface Operation {
}
