// Stand-in for Firestore's model.MutableDocument (type only: named by localstore.RemoteDocumentCache).
package mutation;

public class MutableDocument {
}
