// Stand-in for Firestore's model.SnapshotVersion: the time a document was read or written.
package model;

public class Version {
    public final Long timestamp;

    public Version(long timestamp) {
        this.timestamp = timestamp;
    }
}
