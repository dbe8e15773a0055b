// Stand-in for Firebase Realtime Database's Node: an immutable tree of leaf values with priorities.
package snapshot;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import core.NodePath;

public final class Node {
    public static final Node EMPTY = new Node(null, new TreeMap<>(), null);

    private final Object value;
    private final TreeMap<String, Node> children;
    private final Object priority;

    Node(Object value, TreeMap<String, Node> children, Object priority) {
        this.value = value;
        this.children = children;
        this.priority = priority;
    }

    public boolean isEmpty() {
        return value == null && children.isEmpty();
    }

    public Node getChild(NodePath path) {
        if (path.isEmpty()) {
            return this;
        }
        Node child = children.get(path.getFront());
        return child == null ? EMPTY : child.getChild(path.popFront());
    }

    /** This tree with node at path (a last segment ".priority" sets the priority of the node above). */
    public Node updateChild(NodePath path, Node node) {
        if (path.isEmpty()) {
            return node;
        }
        String front = path.getFront();
        if (front.equals(".priority") && path.size() == 1) {
            return isEmpty() ? this : new Node(value, children, node.value);
        }
        Node child = children.get(front);
        Node updated = (child == null ? EMPTY : child).updateChild(path.popFront(), node);
        TreeMap<String, Node> newChildren = new TreeMap<>(children);
        if (updated.isEmpty()) {
            newChildren.remove(front);
        } else {
            newChildren.put(front, updated);
        }
        return newChildren.isEmpty() ? EMPTY : new Node(null, newChildren, priority);
    }

    /** The plain Java value: null, the leaf value, or a map of the children's values. */
    public Object getValue() {
        if (children.isEmpty()) {
            return value;
        }
        // Always a map here. Firebase gives a List when the keys are mostly consecutive integers.
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Node> child : children.entrySet()) {
            map.put(child.getKey(), child.getValue().getValue());
        }
        return map;
    }
}
