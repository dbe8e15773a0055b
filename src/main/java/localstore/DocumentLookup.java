/*
 * Builds and checks query results from locally cached documents. computeDocuments overlays given
 * documents on the cache's matches for a query, filterByQuery keeps the entries a query matches in
 * the query's own order, and needsRefill decides whether a limited result must be recomputed.
 */
package localstore;

import collection.ImmutableSortedMap;
import collection.ImmutableSortedSet;
import core.Query;
import model.Document;
import model.DocumentKey;
import model.IndexSpec;
import model.Version;

import java.util.Collections;
import java.util.Map;

public class DocumentLookup {
    public DocumentCache documentCache;
    public TargetCache targetCache;
    public boolean hasCachedResults;

    public final ImmutableSortedMap<DocumentKey, Document>
    computeDocuments(Iterable<Document> documents, Query query, IndexSpec.Offset offset) {
        // Each given document is inserted after the cached matches, keyed by its DocumentKey, and
        // the map returned by each insert is carried into the next step.
        ImmutableSortedMap<DocumentKey, Document> result =
                this.documentCache.getMatching(query, offset);
        for (Document document : documents) {
            result = result.insert(document.getKey(), document);
        }
        return result;
    }

    public final ImmutableSortedSet<Document> filterByQuery(Query query,
                                                       ImmutableSortedMap<DocumentKey, Document> baseDocs) {
        // Starts empty but ordered by query.comparator(), so the returned set follows the query's
        // sort rather than key order.
        ImmutableSortedSet<Document> result =
                new ImmutableSortedSet<>(
                        Collections.emptyList(),
                        query.comparator());
        for (Map.Entry<DocumentKey, Document> entry : baseDocs) {
            Object obj = entry.getValue();
            if (query.matches((Document) obj)) {
                result =
                        new ImmutableSortedSet<>(result.map.insert((Document) obj, null));
            }
        }
        return result;
    }

    public final boolean needsRefill(int limit, int previousCount,
                                ImmutableSortedSet<Document> docs,
                                Version readTime) {
        // A changed count alone means the result must be rebuilt.
        if (previousCount != docs.size()) {
            return true;
        }
        boolean hasPending;
        Document last = (limit == 1) ? (Document) docs.map.getMaxKey() :
                (Document) docs.map.getMinKey();

        // An empty set has no boundary document and needs no refill.
        if (last == null) {
            return false;
        }
        // Otherwise a refill is needed only when the boundary document has pending writes or a
        // version newer than readTime.
        if (last.hasPendingWrites() || last.getVersion().timestamp.compareTo(readTime.timestamp) > 0) {
            hasPending = true;
        } else {
            hasPending = false;
        }
        return hasPending;
    }
}
