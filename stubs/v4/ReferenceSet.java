// Stand-in for Firestore's local.ReferenceSet (type only: named by localstore.ReferenceDelegate).
package v4;

public class ReferenceSet {
}
