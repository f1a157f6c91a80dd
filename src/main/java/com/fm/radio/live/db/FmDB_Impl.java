/*
 * Creates and opens the database behind FmDB through Room's open helper. On a new file the
 * delegate creates the three tables. On every open it stores the connection and starts the
 * invalidation tracker, so observers hear of writes. TABLES is shared by dropping, tracking and
 * clearing, so a table added in createAllTables must be added there too.
 */
package com.fm.radio.live.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import unnamed.AlarmDao;
import unnamed.AlarmDaoImpl;
import unnamed.AppDao;
import unnamed.RecordDao;
import unnamed.StationDao;

/**
 * FmDB as Room builds it: the tables the DAOs' SQL reads and writes, their invalidation tracker,
 * and one DAO of each kind.
 */
public final class FmDB_Impl extends FmDB {
    /**
     * Names every table; the drop loop, the tracker and clearAllTables all walk it in this order.
     */
    private static final String[] TABLES = {"station_table", "alarm_table", "record_table"};
    /**
     * Built with this database when it is constructed; appDao() returns this same StationDao on
     * every call.
     */
    private final AppDao appDao = new StationDao(this);
    private final AlarmDao alarmDao = new AlarmDaoImpl(this);
    private final RecordDao recordDao = new RecordDao(this);

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; "fm_db_1" is the identity string Room keeps with the schema and
        // compares when the file is opened.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // Keyed by stationuuid, matching Station's primary key; Station's boolean flags
                // are stored here as INTEGER 0 or 1.
                db.execSQL("CREATE TABLE IF NOT EXISTS `station_table` (`stationuuid` TEXT NOT NULL, `changeuuid` TEXT, `name` TEXT, `url` TEXT, `url_resolved` TEXT, `homepage` TEXT, `favicon` TEXT, `tags` TEXT, `country` TEXT, `countrycode` TEXT, `state` TEXT, `language` TEXT, `votes` INTEGER NOT NULL, `lastchangetime` TEXT, `codec` TEXT, `bitrate` INTEGER NOT NULL, `hls` INTEGER NOT NULL, `lastcheckok` INTEGER NOT NULL, `lastchecktime` TEXT, `lastcheckoktime` TEXT, `lastlocalchecktime` TEXT, `clicktimestamp` TEXT, `clickcount` INTEGER NOT NULL, `clicktrend` INTEGER NOT NULL, `favorited` INTEGER NOT NULL, `listened` INTEGER NOT NULL, `shortcut` INTEGER NOT NULL, `custom` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, `lastPlayTime` INTEGER NOT NULL, PRIMARY KEY(`stationuuid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `alarm_table` (`id` INTEGER NOT NULL, `timeInMinutes` INTEGER NOT NULL, `days` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `vibrate` INTEGER NOT NULL, `soundTitle` TEXT, `soundUri` TEXT, `label` TEXT, PRIMARY KEY(`id`))");
                // The only table declared AUTOINCREMENT, so SQLite picks recording ids and never
                // reuses one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `record_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `format` TEXT, `name` TEXT, `path` TEXT, `uri` TEXT, `favicon` TEXT, `stationName` TEXT)");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // Without this the tracker has no connection, and observed queries are not told
                // when these tables change.
                internalInitInvalidationTracker(db);
            }
        }, "fm_db_1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, so the tracker watches just the three tables.
        return new InvalidationTracker(this, new HashMap<String, String>(), new HashMap<String, Set<String>>(), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread. The deletes then run in one transaction, so either every
        // table is emptied or, if one delete fails, none is.
        assertNotMainThread();
        beginTransaction();
        try {
            for (String table : TABLES) {
                getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public AppDao appDao() {
        return appDao;
    }

    @Override
    public AlarmDao alarmDao() {
        return alarmDao;
    }

    @Override
    public RecordDao recordDao() {
        return recordDao;
    }
}
