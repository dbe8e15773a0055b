/*
 * Callbacks through which storage reports document key references: adding and removing them,
 * marking keys orphaned or potentially orphaned, bracketing work between startTransaction and
 * commitTransaction, and reading the current sequence number.
 */
package localstore;

import model.DocumentKey;
import v4.ReferenceSet;

public abstract interface ReferenceDelegate {
    public abstract void addReference(DocumentKey documentKey);

    public abstract void startTransaction();

    public abstract void removeReference(DocumentKey documentKey);

    public abstract void commitTransaction();

    public abstract void removeMutationReference(TargetEntry targetEntry);

    public abstract void onFlush(ReferenceSet referenceSet);

    public abstract void markPotentiallyOrphaned(DocumentKey documentKey);

    public abstract long getCurrentSequenceNumber();

    public abstract void addOrphanedDocument(DocumentKey documentKey);
}
