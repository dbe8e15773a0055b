/*
 * Runnable whose id picks a schema job; id 0 creates the remote_documents table, keyed by document
 * path with the contents stored as a blob, on the target Schema's database.
 */
package localstore;

import java.util.Objects;

public final class SchemaStep implements Runnable {

    public final int id;
    public final Object target;

    public SchemaStep(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                ((Schema) this.target).database.execSQL("CREATE TABLE remote_documents (path TEXT PRIMARY KEY, contents BLOB)");
                return;
            default:
                MiscUtils.checkNotNull(this.target);
                Objects.requireNonNull(null);
                throw null;
        }
    }
}
