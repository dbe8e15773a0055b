// Stand-in for Firebase Realtime Database's PriorityUtilities: a priority is a string, a number or null.
package priority;

import core.NodePath;
import database.DatabaseException;
import snapshot.Node;
import snapshot.NodeFactory;

public final class PriorityParser {

    private PriorityParser() {
    }

    public static Node parse(NodePath path, Object value) {
        if (value != null && !(value instanceof String) && !(value instanceof Number)) {
            throw new DatabaseException("Priority at '" + path + "' must be a string, a number or null");
        }
        return NodeFactory.fromValue(value instanceof Number ? ((Number) value).doubleValue() : value);
    }
}
