// Stand-in for Firestore's auth.User, the signed-in user a cache belongs to (type only: named by
// localstore.PersistenceFactory).
package auth;

public class User {
}
