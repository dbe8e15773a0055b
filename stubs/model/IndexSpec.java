// Stand-in for Firestore's model.FieldIndex and its IndexOffset (type only: named by DocumentLookup).
package model;

public class IndexSpec {
    public static class Offset {
    }
}
