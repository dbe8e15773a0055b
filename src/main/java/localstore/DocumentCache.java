package localstore;

import collection.ImmutableSortedMap;
import core.Query;
import model.Document;
import model.DocumentKey;
import model.IndexSpec;

/**
 * The documents already stored locally that match a query from an offset on.
 */
public interface DocumentCache {
    /**
     * The results are sorted by DocumentKey.
     */
    ImmutableSortedMap<DocumentKey, Document> getMatching(Query query, IndexSpec.Offset offset);
}
