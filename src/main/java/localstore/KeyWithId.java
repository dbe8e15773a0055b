/*
 * Immutable pair of a document key and an int id, ordered by this package's two comparators.
 */
package localstore;

import model.DocumentKey;

public class KeyWithId {
    public static final int NONE = 0;
    public final DocumentKey key;
    public final int id;
    public KeyWithId(DocumentKey docKey, int idValue) {
        key = docKey;
        id = idValue;
    }

}
