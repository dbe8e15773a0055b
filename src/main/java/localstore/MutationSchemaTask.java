/*
 * Creates the three mutation tables on the Schema's database in one run: per-user queue state
 * keyed by uid, batches keyed by uid and batch_id, and a document index keyed by uid, path and
 * batch_id.
 */
package localstore;

public final class MutationSchemaTask implements Runnable {

    public final Schema db;

    public MutationSchemaTask(final Schema db)
    {
        this.db = db;
    }

    @Override
    public final void run() {
        this.db.database.execSQL("CREATE TABLE mutation_queues (uid TEXT PRIMARY KEY, last_acknowledged_batch_id INTEGER, last_stream_token BLOB)");
        this.db.database.execSQL("CREATE TABLE mutations (uid TEXT, batch_id INTEGER, mutations BLOB, PRIMARY KEY (uid, batch_id))");
        this.db.database.execSQL("CREATE TABLE document_mutations (uid TEXT, path TEXT, batch_id INTEGER, PRIMARY KEY (uid, path, batch_id))");
    }
}
