// Stand-in for Firebase Realtime Database's Path: a slash-separated location, ordered segment by segment.
package core;

import java.util.ArrayList;
import java.util.List;

public final class NodePath implements Comparable<NodePath> {
    private final List<String> segments;

    public NodePath(String pathString) {
        segments = new ArrayList<>();
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
    }

    private NodePath(List<String> segments) {
        this.segments = segments;
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    public String getFront() {
        return segments.isEmpty() ? null : segments.get(0);
    }

    public NodePath popFront() {
        return new NodePath(segments.isEmpty() ? segments : segments.subList(1, segments.size()));
    }

    public ChildKey getBack() {
        return segments.isEmpty() ? null : new ChildKey(segments.get(segments.size() - 1));
    }

    public int size() {
        return segments.size();
    }

    public NodePath child(NodePath other) {
        List<String> joined = new ArrayList<>(segments);
        joined.addAll(other.segments);
        return new NodePath(joined);
    }

    /** Whether other is this path or lies below it. */
    public boolean contains(NodePath other) {
        return other.segments.size() >= segments.size()
                && other.segments.subList(0, segments.size()).equals(segments);
    }

    @Override
    public int compareTo(NodePath other) {
        // Segments compare as plain strings, so "10" sorts before "9"; Firebase's Path compares
        // child keys instead, putting integer keys first in numeric order.
        int common = Math.min(segments.size(), other.segments.size());
        for (int i = 0; i < common; i++) {
            int order = segments.get(i).compareTo(other.segments.get(i));
            if (order != 0) {
                return order;
            }
        }
        return Integer.compare(segments.size(), other.segments.size());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NodePath && segments.equals(((NodePath) o).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        // Gives "a/b" with no leading slash, unlike Firebase's Path, which gives "/a/b".
        return segments.isEmpty() ? "/" : String.join("/", segments);
    }

    public static final class ChildKey {
        public final String name;

        ChildKey(String name) {
            this.name = name;
        }
    }
}
