package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Reads and writes record_table. Each write runs in its own transaction. */
public final class RecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<RecordEntry> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<RecordEntry> deletionAdapter;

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
                SimpleSQLiteQuery.bind(statement, new Object[]{entry.id, entry.duration, entry.size, entry.format,
                        entry.name, entry.path, entry.uri, entry.favicon, entry.stationName});
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RecordEntry>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `record_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecordEntry entry) {
                statement.bindLong(1, entry.id);
            }
        };
    }

    public long insert(RecordEntry entry) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertionAdapter.insertAndReturnId(entry);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    public void delete(RecordEntry... entries) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(entries);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** All recordings, the newest first. */
    public LiveData<List<RecordEntry>> getRecords() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM record_table ORDER BY id DESC", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"record_table"}, false, new Callable<List<RecordEntry>>() {
            @Override
            public List<RecordEntry> call() {
                Cursor cursor = database.query(query);
                try {
                    List<RecordEntry> records = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        RecordEntry entry = new RecordEntry();
                        entry.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                        entry.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                        entry.size = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
                        entry.format = cursor.getString(cursor.getColumnIndexOrThrow("format"));
                        entry.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        entry.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                        entry.uri = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
                        entry.favicon = cursor.getString(cursor.getColumnIndexOrThrow("favicon"));
                        entry.stationName = cursor.getString(cursor.getColumnIndexOrThrow("stationName"));
                        records.add(entry);
                    }
                    return records;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
