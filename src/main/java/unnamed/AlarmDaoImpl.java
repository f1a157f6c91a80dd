/*
 * Room data access for alarm_table: insert-or-replace, delete by id, and reading all alarms or a
 * single one as LiveData. Writes run inside a transaction and check that no suspending transaction
 * is active. Reads rerun a prepared query whenever the invalidation tracker reports a change to
 * alarm_table. The two adapters hold the SQL and bind Alarm fields to arguments, and the read
 * callables map rows back by column name.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fm.radio.live.db.alarm.Alarm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AlarmDaoImpl extends AlarmDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Alarm> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<Alarm> deletionAdapter;

    public AlarmDaoImpl(RoomDatabase database) {
        this.database = database;
        // OR REPLACE makes an alarm whose id already exists overwrite that row.
        this.insertionAdapter = new EntityInsertionAdapter<Alarm>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `alarm_table` (`id`,`timeInMinutes`,`days`,`isEnabled`,`vibrate`,`soundTitle`,`soundUri`,`label`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Alarm alarm) {
                // Arguments follow the column order in the query, 1 to 8.
                supportSQLiteStatement.bindLong(1, alarm.getId());
                supportSQLiteStatement.bindLong(2, alarm.getTimeInMinutes());
                supportSQLiteStatement.bindLong(3, alarm.getDays());
                // Booleans are stored as 1 or 0 and read back as any nonzero value meaning true.
                supportSQLiteStatement.bindLong(4, alarm.isEnabled() ? 1 : 0);
                supportSQLiteStatement.bindLong(5, alarm.isVibrate() ? 1 : 0);
                // Null text fields are bound explicitly as NULL.
                if (alarm.getSoundTitle() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, alarm.getSoundTitle());
                }
                if (alarm.getSoundUri() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, alarm.getSoundUri());
                }
                if (alarm.getLabel() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, alarm.getLabel());
                }
            }
        };
        // Only the id is bound, so deletion matches rows by id whatever the other fields hold.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Alarm>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `alarm_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Alarm alarm) {
                supportSQLiteStatement.bindLong(1, alarm.getId());
            }
        };
    }

    /**
     * Deletes all given alarms in one transaction. If handleMultiple throws, success is never
     * marked and endTransaction rolls back.
     */
    @Override
    public void delete(Alarm... alarms) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(alarms);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(Alarm alarm) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Room returns the row id of the inserted or replaced row.
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(alarm);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<Alarm>> getAllAlarms() {
        // Newest first by id; the query has no arguments.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from alarm_table order by id desc", 0);
        // The LiveData reruns call each time alarm_table changes.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"alarm_table"}, new Callable<List<Alarm>>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override
            public List<Alarm> call() throws Exception {
                Cursor query = AlarmDaoImpl.this.database.query(acquire);
                try {
                    // Column positions are looked up by name, and a missing column throws.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMinutes");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "days");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "isEnabled");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "vibrate");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "soundTitle");
                    int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "soundUri");
                    int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "label");
                    // Sized by the row count; an empty table yields an empty list.
                    ArrayList<Alarm> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        Alarm alarm = new Alarm();
                        alarm.setId(query.getLong(columnIndex));
                        alarm.setTimeInMinutes(query.getInt(columnIndex2));
                        alarm.setDays(query.getInt(columnIndex3));
                        alarm.setEnabled(query.getInt(columnIndex4) != 0);
                        alarm.setVibrate(query.getInt(columnIndex5) != 0);
                        alarm.setSoundTitle(query.getString(columnIndex6));
                        alarm.setSoundUri(query.getString(columnIndex7));
                        alarm.setLabel(query.getString(columnIndex8));
                        arrayList.add(alarm);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed even when mapping throws.
                    query.close();
                }
            }
        });
    }

    @Override
    public LiveData<Alarm> getAlarmById(long id) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from alarm_table where id =? ", 1);
        // Binds the id into the single placeholder.
        acquire.bindLong(1, id);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"alarm_table"}, new Callable<Alarm>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override
            public Alarm call() throws Exception {
                Cursor query = AlarmDaoImpl.this.database.query(acquire);
                Alarm alarm = null;
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMinutes");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "days");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "isEnabled");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "vibrate");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "soundTitle");
                    int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "soundUri");
                    int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "label");
                    // Only the first row is read; with no match the LiveData gets null.
                    if (query.moveToFirst()) {
                        alarm = new Alarm();
                        alarm.setId(query.getLong(columnIndex));
                        alarm.setTimeInMinutes(query.getInt(columnIndex2));
                        alarm.setDays(query.getInt(columnIndex3));
                        alarm.setEnabled(query.getInt(columnIndex4) != 0);
                        alarm.setVibrate(query.getInt(columnIndex5) != 0);
                        alarm.setSoundTitle(query.getString(columnIndex6));
                        alarm.setSoundUri(query.getString(columnIndex7));
                        alarm.setLabel(query.getString(columnIndex8));
                    }
                    return alarm;
                } finally {
                    query.close();
                }
            }
        });
    }
}
