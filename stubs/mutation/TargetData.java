// Stand-in for Firestore's local.TargetData (type only: named by localstore.TargetManager).
package mutation;

public class TargetData {
}
