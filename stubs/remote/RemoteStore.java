// Stand-in for Firestore's remote.RemoteStore (type only: named by localstore.PersistenceFactory).
package remote;

public class RemoteStore {
}
