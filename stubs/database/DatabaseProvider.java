// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-memory database, empty until written.
package database;

import core.NodePath;
import core.Repository;

public class DatabaseProvider {
    private static final DatabaseProvider INSTANCE = new DatabaseProvider();

    private final Repository repo = new Repository();

    public static DatabaseProvider getInstance() {
        return INSTANCE;
    }

    public DatabaseRef getReference() {
        return new DatabaseRef(repo, new NodePath(""));
    }
}
