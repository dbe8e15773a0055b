/*
 * Read and write contract for cached remote documents: lookups by single key, key set, path since
 * an id, or collection page, plus applying mutations up to a largest id and purging entries older
 * than a batch id. Results map each DocumentKey to a MutableDocument.
 */
package localstore;

import model.DocumentKey;
import model.ResourcePath;
import mutation.MutableDocument;
import mutation.Mutation;

import java.util.Map;
import java.util.SortedSet;

public abstract interface RemoteDocumentCache {
    public abstract MutableDocument getDocument(DocumentKey documentKey);

    public abstract Map<DocumentKey, MutableDocument> getDocumentsMatchingQuery(ResourcePath path, int sinceId);

    public abstract Map<DocumentKey, MutableDocument> getDocumentsForKeys(SortedSet<DocumentKey> keys);

    public abstract void purgeOlderThan(int batchId);

    public abstract void applyChanges(int largestId, Map<DocumentKey, Mutation> map);

    public abstract Map<DocumentKey, MutableDocument> getDocumentsByCollection(String collection, int offset, int count);
}
