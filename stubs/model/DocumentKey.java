// Stand-in for Firestore's model.DocumentKey: a document's path, ordered by that path.
package model;

public class DocumentKey implements Comparable<DocumentKey> {
    public final String path;

    public DocumentKey(String path) {
        this.path = path;
    }

    /**
     * Firestore compares path segments instead.
     */
    @Override
    public int compareTo(DocumentKey other) {
        return path.compareTo(other.path);
    }

    @Override
    public String toString() {
        return path;
    }
}
