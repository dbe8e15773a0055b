// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the database.
package database;

import core.NodePath;
import core.Repository;
import utilities.WriteValidation;

public class DatabaseRef {
    public final Repository repo;
    public final NodePath path;

    DatabaseRef(Repository repo, NodePath path) {
        this.repo = repo;
        this.path = path;
    }

    public DatabaseRef child(String pathString) {
        NodePath childPath = new NodePath(pathString);
        for (NodePath rest = childPath; !rest.isEmpty(); rest = rest.popFront()) {
            WriteValidation.checkKey(rest.getFront());
        }
        return new DatabaseRef(repo, path.child(childPath));
    }

    /** Test hook: the value stored here as plain Java types (maps, strings, numbers, booleans), or null. */
    public Object getValue() {
        return repo.getValue(path);
    }
}
