// Stand-in for protobuf's ByteString as Firestore uses it for resume tokens (type only: named by
// localstore.TargetManager and PersistenceFactory).
package bytes;

public class ByteString {
}
