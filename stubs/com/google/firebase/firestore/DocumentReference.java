// Stand-in for Cloud Firestore's DocumentReference: reads and writes one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import tasks.TaskStarter;
import tasks.WorkResult;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** Reads the document; a missing one gives a snapshot whose exists() is false. */
    public Task<DocumentSnapshot> get() {
        return TaskStarter.call(WorkResult.MAIN_THREAD, () -> {
            synchronized (firestore.documents) {
                Map<String, Object> data = firestore.documents.get(path);
                return new DocumentSnapshot(data == null ? null : new HashMap<>(data));
            }
        });
    }

    /** Writes (replaces) the document. */
    public Task<Void> set(Map<String, Object> data) {
        Map<String, Object> copy = new HashMap<>(data);
        return TaskStarter.call(WorkResult.MAIN_THREAD, () -> {
            synchronized (firestore.documents) {
                firestore.documents.put(path, copy);
            }
            return null;
        });
    }
}
