// Stand-in for Firebase Realtime Database's NodeUtilities: builds a Node from plain Java values.
package snapshot;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import database.DatabaseException;

public final class NodeFactory {

    private NodeFactory() {
    }

    public static Node fromValue(Object value) {
        if (value == null) {
            return Node.EMPTY;
        }
        if (value instanceof String || value instanceof Boolean) {
            return new Node(value, new TreeMap<>(), null);
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            boolean whole = number instanceof Integer || number instanceof Long
                    || number instanceof Short || number instanceof Byte;
            return new Node(whole ? (Object) number.longValue() : (Object) number.doubleValue(), new TreeMap<>(), null);
        }
        TreeMap<String, Node> children = new TreeMap<>();
        Object priority = null;
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.containsKey(".value")) {
                Node leaf = fromValue(map.get(".value"));
                return map.containsKey(".priority") ? new Node(leaf.getValue(), new TreeMap<>(), map.get(".priority")) : leaf;
            }
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                String key = String.valueOf(entry.getKey());
                if (key.equals(".priority")) {
                    // The priority is kept as given, with no check of its type, unlike Firebase,
                    // which accepts only a string, a number or null and otherwise throws
                    // DatabaseException.
                    priority = entry.getValue();
                } else {
                    Node child = fromValue(entry.getValue());
                    if (!child.isEmpty()) {
                        children.put(key, child);
                    }
                }
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Node child = fromValue(list.get(i));
                if (!child.isEmpty()) {
                    children.put(Integer.toString(i), child);
                }
            }
        } else {
            throw new DatabaseException("Failed to parse node with class " + value.getClass());
        }
        return children.isEmpty() ? Node.EMPTY : new Node(null, children, priority);
    }
}
