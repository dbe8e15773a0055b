// Stand-in for Firestore's model.ResourcePath (type only: named by localstore.RemoteDocumentCache).
package model;

public class ResourcePath {
}
