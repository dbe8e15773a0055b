// Stand-in for Cloud Firestore's CollectionReference.
package com.google.firebase.firestore;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("A collection path must be a non-empty string");
        }
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null || documentPath.isEmpty()) {
            throw new IllegalArgumentException("A document path must be a non-empty string");
        }
        // Segments go unchecked here; Firestore throws when the joined path names a collection.
        return new DocumentReference(firestore, path + "/" + documentPath);
    }
}
