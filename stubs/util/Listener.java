// Stand-in for a Firestore util callback type (type only: named by localstore.PersistenceFactory).
package util;

public interface Listener {
}
