package localstore;

import android.database.sqlite.SQLiteDatabase;

/**
 * The local store's SQLite database, on which the schema steps create their tables.
 */
public class Schema {
    /**
     * This class neither opens nor closes the database.
     */
    public final SQLiteDatabase database;

    public Schema(SQLiteDatabase database) {
        this.database = database;
    }
}
