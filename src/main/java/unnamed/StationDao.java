/*
 * Reads and writes Station rows in station_table through a RoomDatabase. Writes go through two
 * adapter objects built once in the constructor: inserts use an insert-or-replace statement and
 * return a row id, deletes match rows by stationuuid, and each call runs in its own transaction.
 * Reads either run once on the calling thread, for the uuid lookup, or are wrapped in LiveData
 * that the database's invalidation tracker re-queries after station_table changes. Every read maps
 * all thirty columns onto a new Station and turns the four 0/1 flag columns into booleans, the
 * encoding the insertion adapter writes.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.fm.radio.live.network.enity.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Overrides AppDao's methods with fixed SQL against station_table. The only state is the database
 * and the two adapters, all final, so one instance can serve any number of calls.
 */
public final class StationDao extends AppDao {
  /**
   * Database that every query, transaction and LiveData in this class runs against. The adapters
   * are built on the same instance, so their statements run inside the transactions opened here.
   */
  public final RoomDatabase __db;

  /**
   * Holds the reusable insert-or-replace statement for station_table. Only insertStation uses it,
   * inside that method's transaction.
   */
  public final StationInsertionAdapter __insertionAdapterOfStation;

  /**
   * Holds the reusable delete-by-stationuuid statement. Only deleteStations uses it.
   */
  public final StationDeletionAdapter __deletionAdapterOfStation;

  /**
   * Builds both adapters at once from the given database, so a DAO writes only to the database it
   * was created with. Nothing is queried or compiled against the table here.
   */
  public StationDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStation = new StationInsertionAdapter(__db);
    this.__deletionAdapterOfStation = new StationDeletionAdapter(__db);
  }

  /**
   * Stores one station and returns the rowid SQLite reports for the insert. The adapter's
   * statement is INSERT OR REPLACE, so a row that would break a uniqueness constraint is removed
   * and the new values take its place. Calling this again with an edited Station therefore works
   * as an update of the stored row.
   */
  @Override
  public long insertStation(final Station station) {
    // the insert runs inside a database transaction
    __db.assertNotSuspendingTransaction();
    // The transaction is opened before the insert, so endTransaction can roll back any partial
    // work if insertAndReturnId throws.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfStation.insertAndReturnId(station);
      // Marks the work for commit. This must come after the insert has succeeded, because
      // endTransaction commits only when this flag was set and otherwise rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on exception alike, so the transaction opened above is closed before
      // the method returns or the exception propagates.
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given station whose stationuuid matches a row. Only that key is read from each
   * Station, and its other fields are ignored. All deletions share one transaction, so an
   * exception midway leaves none of them applied. An empty argument list opens and commits an
   * empty transaction and deletes nothing. A station whose stationuuid is null also deletes
   * nothing, because SQL's = never matches NULL.
   */
  @Override
  public void deleteStations(final Station... stations) {
    // the delete runs inside a database transaction
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the delete statement once per element, in array order. The count of removed
      // rows that handleMultiple returns is discarded, so callers can't learn how many stations
      // actually existed.
      __deletionAdapterOfStation.handleMultiple(stations);
      __db.setTransactionSuccessful();
    } finally {
      // Without the earlier setTransactionSuccessful call, for example after an exception from
      // handleMultiple, every deletion made in this call is rolled back here.
      __db.endTransaction();
    }
  }

  /**
   * Looks up one station synchronously on the calling thread and returns null when no row matches.
   * The query object comes from a pool and is handed back in the finally block, even when mapping
   * throws.
   */
  @Override
  public Station getStationByUuid(final String id) {
    // Selects every column, so the indexes below are looked up by name instead of assumed from
    // position. The mapping stays correct whatever order the table's columns are in.
    final String _sql = "SELECT * from station_table where stationuuid =? ";
    // acquire takes a query object from Room's shared pool, or creates one, sized for one bound
    // argument. The matching release must follow exactly once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Because stationuuid = NULL is never true, this case yields
    // no row and a null result instead of an error.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Room throws here if the calling thread is inside a suspending transaction, where this
    // blocking query isn't allowed.
    __db.assertNotSuspendingTransaction();
    // Runs the query at once on this thread, so a caller on the main thread blocks until the
    // cursor is ready.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each lookup throws IllegalArgumentException if the column is absent from the result. A
      // renamed or dropped column therefore fails here, before any Station is built.
      final int _cursorIndexOfStationuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "stationuuid");
      final int _cursorIndexOfChangeuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "changeuuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUrlResolved = CursorUtil.getColumnIndexOrThrow(_cursor, "url_resolved");
      final int _cursorIndexOfHomepage = CursorUtil.getColumnIndexOrThrow(_cursor, "homepage");
      final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCountrycode = CursorUtil.getColumnIndexOrThrow(_cursor, "countrycode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "votes");
      final int _cursorIndexOfLastchangetime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastchangetime");
      final int _cursorIndexOfCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "codec");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfHls = CursorUtil.getColumnIndexOrThrow(_cursor, "hls");
      final int _cursorIndexOfLastcheckok = CursorUtil.getColumnIndexOrThrow(_cursor, "lastcheckok");
      final int _cursorIndexOfLastchecktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastchecktime");
      final int _cursorIndexOfLastcheckoktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastcheckoktime");
      final int _cursorIndexOfLastlocalchecktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastlocalchecktime");
      final int _cursorIndexOfClicktimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clicktimestamp");
      final int _cursorIndexOfClickcount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickcount");
      final int _cursorIndexOfClicktrend = CursorUtil.getColumnIndexOrThrow(_cursor, "clicktrend");
      final int _cursorIndexOfFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "favorited");
      final int _cursorIndexOfListened = CursorUtil.getColumnIndexOrThrow(_cursor, "listened");
      final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayTime");
      // Declared final and assigned in exactly one of the two branches below, so the method
      // returns either a fully mapped Station or null.
      final Station _result;
      // Only the first row is mapped. If several rows shared this stationuuid, the others would be
      // ignored.
      if (_cursor.moveToFirst()) {
        _result = new Station();
        _result.setStationuuid(_cursor.getString(_cursorIndexOfStationuuid));
        _result.setChangeuuid(_cursor.getString(_cursorIndexOfChangeuuid));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setUrl_resolved(_cursor.getString(_cursorIndexOfUrlResolved));
        _result.setHomepage(_cursor.getString(_cursorIndexOfHomepage));
        _result.setFavicon(_cursor.getString(_cursorIndexOfFavicon));
        _result.setTags(_cursor.getString(_cursorIndexOfTags));
        _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _result.setCountrycode(_cursor.getString(_cursorIndexOfCountrycode));
        _result.setState(_cursor.getString(_cursorIndexOfState));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
        _result.setVotes(_cursor.getInt(_cursorIndexOfVotes));
        _result.setLastchangetime(_cursor.getString(_cursorIndexOfLastchangetime));
        _result.setCodec(_cursor.getString(_cursorIndexOfCodec));
        _result.setBitrate(_cursor.getInt(_cursorIndexOfBitrate));
        _result.setHls(_cursor.getInt(_cursorIndexOfHls));
        _result.setLastcheckok(_cursor.getInt(_cursorIndexOfLastcheckok));
        _result.setLastchecktime(_cursor.getString(_cursorIndexOfLastchecktime));
        _result.setLastcheckoktime(_cursor.getString(_cursorIndexOfLastcheckoktime));
        _result.setLastlocalchecktime(_cursor.getString(_cursorIndexOfLastlocalchecktime));
        _result.setClicktimestamp(_cursor.getString(_cursorIndexOfClicktimestamp));
        _result.setClickcount(_cursor.getInt(_cursorIndexOfClickcount));
        _result.setClicktrend(_cursor.getInt(_cursorIndexOfClicktrend));
        // SQLite has no boolean type, so flags are stored as integers and any non-zero value reads
        // as true. For example, 1 gives true and 0 gives false; the insertion adapter writes only
        // those two values.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorited);
        _result.setFavorited(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfListened);
        _result.setListened(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShortcut);
        _result.setShortcut(_tmp_2 != 0);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCustom);
        _result.setCustom(_tmp_3 != 0);
        _result.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
        // lastPlayTime is the one column read with getLong here. It is also the sort key of
        // getListenedStations and the tie-breaker of getMostPlayedStations.
        _result.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. release returns the query object to
      // the shared pool, so _statement must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData that runs the uuid lookup and runs it again each time station_table is
   * invalidated, emitting the mapped Station or null. Unlike getStationByUuid, no query runs at
   * call time. Room executes the callable on its query executor once the LiveData is observed, and
   * again after writes to the table such as insertStation or deleteStations.
   */
  @Override
  public LiveData<Station> observeStationByUuid(final String id) {
    final String _sql = "SELECT * from station_table where stationuuid =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, here. Every later run of the callable reuses this binding, so one
    // LiveData keeps tracking the same uuid for its whole life.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Listing station_table makes the tracker refresh this LiveData after any change to that
    // table, not only after changes to the matching row. Observers can therefore receive the same
    // station several times.
    return __db.getInvalidationTracker().createLiveData(new String[]{"station_table"}, new Callable<Station>() {
      @Override
      public Station call() throws Exception {
        // Runs on every refresh. Each run gets its own cursor, closed in finally, while the
        // statement outlives all runs.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are looked up again on each run because every run gets a new cursor.
          final int _cursorIndexOfStationuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "stationuuid");
          final int _cursorIndexOfChangeuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "changeuuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlResolved = CursorUtil.getColumnIndexOrThrow(_cursor, "url_resolved");
          final int _cursorIndexOfHomepage = CursorUtil.getColumnIndexOrThrow(_cursor, "homepage");
          final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountrycode = CursorUtil.getColumnIndexOrThrow(_cursor, "countrycode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "votes");
          final int _cursorIndexOfLastchangetime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastchangetime");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "codec");
          final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfHls = CursorUtil.getColumnIndexOrThrow(_cursor, "hls");
          final int _cursorIndexOfLastcheckok = CursorUtil.getColumnIndexOrThrow(_cursor, "lastcheckok");
          final int _cursorIndexOfLastchecktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastchecktime");
          final int _cursorIndexOfLastcheckoktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastcheckoktime");
          final int _cursorIndexOfLastlocalchecktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastlocalchecktime");
          final int _cursorIndexOfClicktimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clicktimestamp");
          final int _cursorIndexOfClickcount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickcount");
          final int _cursorIndexOfClicktrend = CursorUtil.getColumnIndexOrThrow(_cursor, "clicktrend");
          final int _cursorIndexOfFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "favorited");
          final int _cursorIndexOfListened = CursorUtil.getColumnIndexOrThrow(_cursor, "listened");
          final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut");
          final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayTime");
          final Station _result;
          // As in getStationByUuid, a missing row gives null, and the LiveData emits that null as
          // a value.
          if (_cursor.moveToFirst()) {
            _result = new Station();
            _result.setStationuuid(_cursor.getString(_cursorIndexOfStationuuid));
            _result.setChangeuuid(_cursor.getString(_cursorIndexOfChangeuuid));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _result.setUrl_resolved(_cursor.getString(_cursorIndexOfUrlResolved));
            _result.setHomepage(_cursor.getString(_cursorIndexOfHomepage));
            _result.setFavicon(_cursor.getString(_cursorIndexOfFavicon));
            _result.setTags(_cursor.getString(_cursorIndexOfTags));
            _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _result.setCountrycode(_cursor.getString(_cursorIndexOfCountrycode));
            _result.setState(_cursor.getString(_cursorIndexOfState));
            _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _result.setVotes(_cursor.getInt(_cursorIndexOfVotes));
            _result.setLastchangetime(_cursor.getString(_cursorIndexOfLastchangetime));
            _result.setCodec(_cursor.getString(_cursorIndexOfCodec));
            _result.setBitrate(_cursor.getInt(_cursorIndexOfBitrate));
            _result.setHls(_cursor.getInt(_cursorIndexOfHls));
            _result.setLastcheckok(_cursor.getInt(_cursorIndexOfLastcheckok));
            _result.setLastchecktime(_cursor.getString(_cursorIndexOfLastchecktime));
            _result.setLastcheckoktime(_cursor.getString(_cursorIndexOfLastcheckoktime));
            _result.setLastlocalchecktime(_cursor.getString(_cursorIndexOfLastlocalchecktime));
            _result.setClicktimestamp(_cursor.getString(_cursorIndexOfClicktimestamp));
            _result.setClickcount(_cursor.getInt(_cursorIndexOfClickcount));
            _result.setClicktrend(_cursor.getInt(_cursorIndexOfClicktrend));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorited);
            // The same non-zero-is-true rule as in getStationByUuid applies to all four flags.
            _result.setFavorited(_tmp != 0);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfListened);
            _result.setListened(_tmp_1 != 0);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShortcut);
            _result.setShortcut(_tmp_2 != 0);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCustom);
            _result.setCustom(_tmp_3 != 0);
            _result.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
            _result.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays bound so that the next refresh can
          // run it again.
          _cursor.close();
        }
      }

      // The pooled statement is released only when the callable is garbage-collected, because it
      // must stay usable for as long as the LiveData may refresh.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes every row whose custom flag is 1, in whatever order SQLite returns them, since the
   * query has no ORDER BY. Matching on = 1 fits the insertion adapter, which writes true as 1.
   */
  @Override
  public LiveData<List<Station>> getCustomStations() {
    final String _sql = "SELECT * from station_table where custom = 1 ";
    // The SQL has no placeholders, so the size is zero, nothing is bound, and every refresh runs
    // the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"station_table"}, new Callable<List<Station>>() {
      @Override
      public List<Station> call() throws Exception {
        // Each refresh builds a new list, and a list emitted earlier is not modified afterwards.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up per refresh because each run opens its own cursor.
          final int _cursorIndexOfStationuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "stationuuid");
          final int _cursorIndexOfChangeuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "changeuuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlResolved = CursorUtil.getColumnIndexOrThrow(_cursor, "url_resolved");
          final int _cursorIndexOfHomepage = CursorUtil.getColumnIndexOrThrow(_cursor, "homepage");
          final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountrycode = CursorUtil.getColumnIndexOrThrow(_cursor, "countrycode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "votes");
          final int _cursorIndexOfLastchangetime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastchangetime");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "codec");
          final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfHls = CursorUtil.getColumnIndexOrThrow(_cursor, "hls");
          final int _cursorIndexOfLastcheckok = CursorUtil.getColumnIndexOrThrow(_cursor, "lastcheckok");
          final int _cursorIndexOfLastchecktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastchecktime");
          final int _cursorIndexOfLastcheckoktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastcheckoktime");
          final int _cursorIndexOfLastlocalchecktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastlocalchecktime");
          final int _cursorIndexOfClicktimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clicktimestamp");
          final int _cursorIndexOfClickcount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickcount");
          final int _cursorIndexOfClicktrend = CursorUtil.getColumnIndexOrThrow(_cursor, "clicktrend");
          final int _cursorIndexOfFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "favorited");
          final int _cursorIndexOfListened = CursorUtil.getColumnIndexOrThrow(_cursor, "listened");
          final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut");
          final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayTime");
          // Capacity comes from the cursor's row count, so the list doesn't grow while rows are
          // added. With no matching rows the result is an empty list, not null.
          final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row from the first
          // one on, building one Station per row.
          while (_cursor.moveToNext()) {
            final Station _item;
            _item = new Station();
            _item.setStationuuid(_cursor.getString(_cursorIndexOfStationuuid));
            _item.setChangeuuid(_cursor.getString(_cursorIndexOfChangeuuid));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setUrl_resolved(_cursor.getString(_cursorIndexOfUrlResolved));
            _item.setHomepage(_cursor.getString(_cursorIndexOfHomepage));
            _item.setFavicon(_cursor.getString(_cursorIndexOfFavicon));
            _item.setTags(_cursor.getString(_cursorIndexOfTags));
            _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _item.setCountrycode(_cursor.getString(_cursorIndexOfCountrycode));
            _item.setState(_cursor.getString(_cursorIndexOfState));
            _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _item.setVotes(_cursor.getInt(_cursorIndexOfVotes));
            _item.setLastchangetime(_cursor.getString(_cursorIndexOfLastchangetime));
            _item.setCodec(_cursor.getString(_cursorIndexOfCodec));
            _item.setBitrate(_cursor.getInt(_cursorIndexOfBitrate));
            _item.setHls(_cursor.getInt(_cursorIndexOfHls));
            _item.setLastcheckok(_cursor.getInt(_cursorIndexOfLastcheckok));
            _item.setLastchecktime(_cursor.getString(_cursorIndexOfLastchecktime));
            _item.setLastcheckoktime(_cursor.getString(_cursorIndexOfLastcheckoktime));
            _item.setLastlocalchecktime(_cursor.getString(_cursorIndexOfLastlocalchecktime));
            _item.setClicktimestamp(_cursor.getString(_cursorIndexOfClicktimestamp));
            _item.setClickcount(_cursor.getInt(_cursorIndexOfClickcount));
            _item.setClicktrend(_cursor.getInt(_cursorIndexOfClicktrend));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorited);
            // Every row this query returns has custom stored as 1, but all four flags are still
            // decoded the same way for each row.
            _item.setFavorited(_tmp != 0);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfListened);
            _item.setListened(_tmp_1 != 0);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShortcut);
            _item.setShortcut(_tmp_2 != 0);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCustom);
            _item.setCustom(_tmp_3 != 0);
            _item.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
            _item.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement when this callable is reclaimed. Releasing it in the finally
      // block above would leave nothing for the next refresh to run.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes the rows whose favorited flag is 1, unordered, refreshed after every write to
   * station_table. An insertStation call with the flag changed replaces the row and so triggers a
   * new emission here.
   */
  @Override
  public LiveData<List<Station>> getFavoritedStations() {
    final String _sql = "SELECT * from station_table where favorited = 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"station_table"}, new Callable<List<Station>>() {
      @Override
      public List<Station> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // The column lookups and mapping match getCustomStations exactly; only the WHERE clause
          // differs.
          final int _cursorIndexOfStationuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "stationuuid");
          final int _cursorIndexOfChangeuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "changeuuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlResolved = CursorUtil.getColumnIndexOrThrow(_cursor, "url_resolved");
          final int _cursorIndexOfHomepage = CursorUtil.getColumnIndexOrThrow(_cursor, "homepage");
          final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountrycode = CursorUtil.getColumnIndexOrThrow(_cursor, "countrycode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "votes");
          final int _cursorIndexOfLastchangetime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastchangetime");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "codec");
          final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfHls = CursorUtil.getColumnIndexOrThrow(_cursor, "hls");
          final int _cursorIndexOfLastcheckok = CursorUtil.getColumnIndexOrThrow(_cursor, "lastcheckok");
          final int _cursorIndexOfLastchecktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastchecktime");
          final int _cursorIndexOfLastcheckoktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastcheckoktime");
          final int _cursorIndexOfLastlocalchecktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastlocalchecktime");
          final int _cursorIndexOfClicktimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clicktimestamp");
          final int _cursorIndexOfClickcount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickcount");
          final int _cursorIndexOfClicktrend = CursorUtil.getColumnIndexOrThrow(_cursor, "clicktrend");
          final int _cursorIndexOfFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "favorited");
          final int _cursorIndexOfListened = CursorUtil.getColumnIndexOrThrow(_cursor, "listened");
          final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut");
          final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayTime");
          // Empty when nothing is favorited, so observers get an empty list rather than null.
          final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
          // One Station is built per row, in cursor order.
          while (_cursor.moveToNext()) {
            final Station _item;
            _item = new Station();
            _item.setStationuuid(_cursor.getString(_cursorIndexOfStationuuid));
            _item.setChangeuuid(_cursor.getString(_cursorIndexOfChangeuuid));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setUrl_resolved(_cursor.getString(_cursorIndexOfUrlResolved));
            _item.setHomepage(_cursor.getString(_cursorIndexOfHomepage));
            _item.setFavicon(_cursor.getString(_cursorIndexOfFavicon));
            _item.setTags(_cursor.getString(_cursorIndexOfTags));
            _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _item.setCountrycode(_cursor.getString(_cursorIndexOfCountrycode));
            _item.setState(_cursor.getString(_cursorIndexOfState));
            _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _item.setVotes(_cursor.getInt(_cursorIndexOfVotes));
            _item.setLastchangetime(_cursor.getString(_cursorIndexOfLastchangetime));
            _item.setCodec(_cursor.getString(_cursorIndexOfCodec));
            _item.setBitrate(_cursor.getInt(_cursorIndexOfBitrate));
            _item.setHls(_cursor.getInt(_cursorIndexOfHls));
            _item.setLastcheckok(_cursor.getInt(_cursorIndexOfLastcheckok));
            _item.setLastchecktime(_cursor.getString(_cursorIndexOfLastchecktime));
            _item.setLastcheckoktime(_cursor.getString(_cursorIndexOfLastcheckoktime));
            _item.setLastlocalchecktime(_cursor.getString(_cursorIndexOfLastlocalchecktime));
            _item.setClicktimestamp(_cursor.getString(_cursorIndexOfClicktimestamp));
            _item.setClickcount(_cursor.getInt(_cursorIndexOfClickcount));
            _item.setClicktrend(_cursor.getInt(_cursorIndexOfClicktrend));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorited);
            _item.setFavorited(_tmp != 0);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfListened);
            _item.setListened(_tmp_1 != 0);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShortcut);
            _item.setShortcut(_tmp_2 != 0);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCustom);
            _item.setCustom(_tmp_3 != 0);
            _item.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
            _item.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement must stay alive across refreshes, so it is released only when the callable
      // is reclaimed.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes listened rows with the newest lastPlayTime first. For example, stored times 300, 100
   * and 200 come out in the order 300, 200, 100. Rows with equal lastPlayTime have no defined
   * order among themselves.
   */
  @Override
  public LiveData<List<Station>> getListenedStations() {
    // Sorting is done by SQLite, so the rows reach the mapping loop already ordered.
    final String _sql = "SELECT * from station_table where listened = 1 order by lastPlayTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"station_table"}, new Callable<List<Station>>() {
      @Override
      public List<Station> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfStationuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "stationuuid");
          final int _cursorIndexOfChangeuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "changeuuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlResolved = CursorUtil.getColumnIndexOrThrow(_cursor, "url_resolved");
          final int _cursorIndexOfHomepage = CursorUtil.getColumnIndexOrThrow(_cursor, "homepage");
          final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountrycode = CursorUtil.getColumnIndexOrThrow(_cursor, "countrycode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "votes");
          final int _cursorIndexOfLastchangetime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastchangetime");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "codec");
          final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfHls = CursorUtil.getColumnIndexOrThrow(_cursor, "hls");
          final int _cursorIndexOfLastcheckok = CursorUtil.getColumnIndexOrThrow(_cursor, "lastcheckok");
          final int _cursorIndexOfLastchecktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastchecktime");
          final int _cursorIndexOfLastcheckoktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastcheckoktime");
          final int _cursorIndexOfLastlocalchecktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastlocalchecktime");
          final int _cursorIndexOfClicktimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clicktimestamp");
          final int _cursorIndexOfClickcount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickcount");
          final int _cursorIndexOfClicktrend = CursorUtil.getColumnIndexOrThrow(_cursor, "clicktrend");
          final int _cursorIndexOfFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "favorited");
          final int _cursorIndexOfListened = CursorUtil.getColumnIndexOrThrow(_cursor, "listened");
          final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut");
          final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayTime");
          // Presized from the row count; the list is empty, not null, when no station has been
          // listened to.
          final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
          // Rows are appended in cursor order, which keeps the ORDER BY from the query.
          while (_cursor.moveToNext()) {
            final Station _item;
            _item = new Station();
            _item.setStationuuid(_cursor.getString(_cursorIndexOfStationuuid));
            _item.setChangeuuid(_cursor.getString(_cursorIndexOfChangeuuid));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setUrl_resolved(_cursor.getString(_cursorIndexOfUrlResolved));
            _item.setHomepage(_cursor.getString(_cursorIndexOfHomepage));
            _item.setFavicon(_cursor.getString(_cursorIndexOfFavicon));
            _item.setTags(_cursor.getString(_cursorIndexOfTags));
            _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _item.setCountrycode(_cursor.getString(_cursorIndexOfCountrycode));
            _item.setState(_cursor.getString(_cursorIndexOfState));
            _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _item.setVotes(_cursor.getInt(_cursorIndexOfVotes));
            _item.setLastchangetime(_cursor.getString(_cursorIndexOfLastchangetime));
            _item.setCodec(_cursor.getString(_cursorIndexOfCodec));
            _item.setBitrate(_cursor.getInt(_cursorIndexOfBitrate));
            _item.setHls(_cursor.getInt(_cursorIndexOfHls));
            _item.setLastcheckok(_cursor.getInt(_cursorIndexOfLastcheckok));
            _item.setLastchecktime(_cursor.getString(_cursorIndexOfLastchecktime));
            _item.setLastcheckoktime(_cursor.getString(_cursorIndexOfLastcheckoktime));
            _item.setLastlocalchecktime(_cursor.getString(_cursorIndexOfLastlocalchecktime));
            _item.setClicktimestamp(_cursor.getString(_cursorIndexOfClicktimestamp));
            _item.setClickcount(_cursor.getInt(_cursorIndexOfClickcount));
            _item.setClicktrend(_cursor.getInt(_cursorIndexOfClicktrend));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorited);
            _item.setFavorited(_tmp != 0);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfListened);
            _item.setListened(_tmp_1 != 0);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShortcut);
            _item.setShortcut(_tmp_2 != 0);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCustom);
            _item.setCustom(_tmp_3 != 0);
            _item.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
            _item.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only at garbage collection, because the LiveData may re-run the query at any time
      // before then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes the same listened rows as getListenedStations, ranked by playCount from highest to
   * lowest, with lastPlayTime breaking ties. Example: A (playCount 5, lastPlayTime 100), B (5,
   * 200) and C (7, 50) come out as C, B, A. C has the most plays, and B beats A on the later time.
   */
  @Override
  public LiveData<List<Station>> getMostPlayedStations() {
    // The query has no LIMIT, so the list holds every listened station, and any top-N cut is left
    // to the caller.
    final String _sql = "SELECT * from station_table where listened = 1 order by playCount desc, lastPlayTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"station_table"}, new Callable<List<Station>>() {
      @Override
      public List<Station> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfStationuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "stationuuid");
          final int _cursorIndexOfChangeuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "changeuuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlResolved = CursorUtil.getColumnIndexOrThrow(_cursor, "url_resolved");
          final int _cursorIndexOfHomepage = CursorUtil.getColumnIndexOrThrow(_cursor, "homepage");
          final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountrycode = CursorUtil.getColumnIndexOrThrow(_cursor, "countrycode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "votes");
          final int _cursorIndexOfLastchangetime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastchangetime");
          final int _cursorIndexOfCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "codec");
          final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfHls = CursorUtil.getColumnIndexOrThrow(_cursor, "hls");
          final int _cursorIndexOfLastcheckok = CursorUtil.getColumnIndexOrThrow(_cursor, "lastcheckok");
          final int _cursorIndexOfLastchecktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastchecktime");
          final int _cursorIndexOfLastcheckoktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastcheckoktime");
          final int _cursorIndexOfLastlocalchecktime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastlocalchecktime");
          final int _cursorIndexOfClicktimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clicktimestamp");
          final int _cursorIndexOfClickcount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickcount");
          final int _cursorIndexOfClicktrend = CursorUtil.getColumnIndexOrThrow(_cursor, "clicktrend");
          final int _cursorIndexOfFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "favorited");
          final int _cursorIndexOfListened = CursorUtil.getColumnIndexOrThrow(_cursor, "listened");
          final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut");
          final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayTime");
          // Empty when no station has been listened to; never null.
          final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
          // Stations are appended in ranked order, so index 0 is the top-ranked station.
          while (_cursor.moveToNext()) {
            final Station _item;
            _item = new Station();
            _item.setStationuuid(_cursor.getString(_cursorIndexOfStationuuid));
            _item.setChangeuuid(_cursor.getString(_cursorIndexOfChangeuuid));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setUrl_resolved(_cursor.getString(_cursorIndexOfUrlResolved));
            _item.setHomepage(_cursor.getString(_cursorIndexOfHomepage));
            _item.setFavicon(_cursor.getString(_cursorIndexOfFavicon));
            _item.setTags(_cursor.getString(_cursorIndexOfTags));
            _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _item.setCountrycode(_cursor.getString(_cursorIndexOfCountrycode));
            _item.setState(_cursor.getString(_cursorIndexOfState));
            _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _item.setVotes(_cursor.getInt(_cursorIndexOfVotes));
            _item.setLastchangetime(_cursor.getString(_cursorIndexOfLastchangetime));
            _item.setCodec(_cursor.getString(_cursorIndexOfCodec));
            _item.setBitrate(_cursor.getInt(_cursorIndexOfBitrate));
            _item.setHls(_cursor.getInt(_cursorIndexOfHls));
            _item.setLastcheckok(_cursor.getInt(_cursorIndexOfLastcheckok));
            _item.setLastchecktime(_cursor.getString(_cursorIndexOfLastchecktime));
            _item.setLastcheckoktime(_cursor.getString(_cursorIndexOfLastcheckoktime));
            _item.setLastlocalchecktime(_cursor.getString(_cursorIndexOfLastlocalchecktime));
            _item.setClicktimestamp(_cursor.getString(_cursorIndexOfClicktimestamp));
            _item.setClickcount(_cursor.getInt(_cursorIndexOfClickcount));
            _item.setClicktrend(_cursor.getInt(_cursorIndexOfClicktrend));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorited);
            _item.setFavorited(_tmp != 0);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfListened);
            _item.setListened(_tmp_1 != 0);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShortcut);
            _item.setShortcut(_tmp_2 != 0);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCustom);
            _item.setCustom(_tmp_3 != 0);
            _item.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
            _item.setLastPlayTime(_cursor.getLong(_cursorIndexOfLastPlayTime));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement outlives each refresh and is released only when this callable is reclaimed.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
