// Stand-in for Firebase Realtime Database's CompoundWrite: several nodes to write, each at a relative path.
package core;

import java.util.Map;
import java.util.TreeMap;

import snapshot.Node;

public class MergeWrite {
    private final TreeMap<NodePath, Node> writes;

    private MergeWrite(TreeMap<NodePath, Node> writes) {
        this.writes = writes;
    }

    public static MergeWrite fromPathMerge(Map<NodePath, Node> merge) {
        return new MergeWrite(new TreeMap<>(merge));
    }

    /** The tree with each node written at base plus its path. */
    public Node applyTo(Node root, NodePath base) {
        for (Map.Entry<NodePath, Node> write : writes.entrySet()) {
            root = root.updateChild(base.child(write.getKey()), write.getValue());
        }
        return root;
    }
}
