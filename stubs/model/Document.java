// Stand-in for Firestore's model.Document: a stored document with its key, version and local state.
package model;

public interface Document {
    DocumentKey getKey();

    boolean hasPendingWrites();

    Version getVersion();
}
