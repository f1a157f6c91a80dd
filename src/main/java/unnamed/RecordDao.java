/*
 * Inserts recording rows into record_table and returns each new row's id. The insertion adapter
 * holds the SQL and binds an entry's fields in column order, and insert wraps each write in its
 * own transaction.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Writes record_table. Each write runs in its own transaction. */
public final class RecordDao {
    public final RoomDatabase database;
    /**
     * Built once per DAO and reused for every insert.
     */
    public final EntityInsertionAdapter<RecordEntry> insertionAdapter;

    public RecordDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RecordEntry>(database) {
            @Override
            public String createQuery() {
                // An id of 0 lets the database assign the next one.
                return "INSERT OR REPLACE INTO `record_table` (`id`,`duration`,`size`,`format`,`name`,`path`,`uri`,`favicon`,`stationName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecordEntry entry) {
                // The order of the array must match the column list of the SQL above.
                SimpleSQLiteQuery.bind(statement, new Object[]{entry.id, entry.duration, entry.size, entry.format,
                        entry.name, entry.path, entry.uri, entry.favicon, entry.stationName});
            }
        };
    }

    public long insert(RecordEntry entry) {
        // Throws if called inside a suspending (coroutine) transaction, where a blocking
        // transaction must not be opened.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the row id. For an entry whose id is 0 this is the newly assigned id; an
            // existing id replaces that row.
            long id = insertionAdapter.insertAndReturnId(entry);
            database.setTransactionSuccessful();
            return id;
        } finally {
            // In finally so the transaction always ends; if the insert threw,
            // setTransactionSuccessful was skipped and the write rolls back.
            database.endTransaction();
        }
    }
}
