/*
 * Binds a Station's thirty fields to an INSERT OR REPLACE statement for station_table, which
 * StationDao.insertStation runs through insertAndReturnId inside its own transaction. Placeholder
 * positions 1 to 30 in createQuery must line up with the bind indices below. The column names must
 * also match those StationDao reads back by name.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fm.radio.live.network.enity.Station;

/**
 * Extends Room's insertion adapter, which compiles the SQL from createQuery and reuses that
 * statement, calling bind before each execution.
 */
public final class StationInsertionAdapter extends EntityInsertionAdapter {
  public StationInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR REPLACE turns a clash with a uniqueness constraint into removing the old row and
    // inserting this one. Storing a Station again therefore overwrites every column, flags and
    // play counters included, with the values on the object passed in.
    return "INSERT OR REPLACE INTO `station_table` (`stationuuid`,`changeuuid`,`name`,`url`,`url_resolved`,`homepage`,`favicon`,`tags`,`country`,`countrycode`,`state`,`language`,`votes`,`lastchangetime`,`codec`,`bitrate`,`hls`,`lastcheckok`,`lastchecktime`,`lastcheckoktime`,`lastlocalchecktime`,`clicktimestamp`,`clickcount`,`clicktrend`,`favorited`,`listened`,`shortcut`,`custom`,`playCount`,`lastPlayTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object object) {
    // Unchecked cast, so anything other than a Station throws ClassCastException before any value
    // is bound.
    Station entity = (Station) object;
    // A missing text field is bound as SQL NULL, so the column is stored as NULL. The same
    // null-or-string pattern repeats for every String field below.
    if (entity.getStationuuid() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getStationuuid());
    }
    if (entity.getChangeuuid() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getChangeuuid());
    }
    if (entity.getName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getName());
    }
    if (entity.getUrl() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getUrl());
    }
    if (entity.getUrl_resolved() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getUrl_resolved());
    }
    if (entity.getHomepage() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getHomepage());
    }
    if (entity.getFavicon() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getFavicon());
    }
    if (entity.getTags() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getTags());
    }
    if (entity.getCountry() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getCountry());
    }
    if (entity.getCountrycode() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.getCountrycode());
    }
    if (entity.getState() == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.getState());
    }
    if (entity.getLanguage() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.getLanguage());
    }
    // Numeric fields go through bindLong. The int values widen without loss, and StationDao reads
    // them back with getInt.
    statement.bindLong(13, entity.getVotes());
    if (entity.getLastchangetime() == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, entity.getLastchangetime());
    }
    if (entity.getCodec() == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, entity.getCodec());
    }
    statement.bindLong(16, entity.getBitrate());
    statement.bindLong(17, entity.getHls());
    statement.bindLong(18, entity.getLastcheckok());
    if (entity.getLastchecktime() == null) {
      statement.bindNull(19);
    } else {
      statement.bindString(19, entity.getLastchecktime());
    }
    if (entity.getLastcheckoktime() == null) {
      statement.bindNull(20);
    } else {
      statement.bindString(20, entity.getLastcheckoktime());
    }
    if (entity.getLastlocalchecktime() == null) {
      statement.bindNull(21);
    } else {
      statement.bindString(21, entity.getLastlocalchecktime());
    }
    if (entity.getClicktimestamp() == null) {
      statement.bindNull(22);
    } else {
      statement.bindString(22, entity.getClicktimestamp());
    }
    statement.bindLong(23, entity.getClickcount());
    statement.bindLong(24, entity.getClicktrend());
    final int _tmp;
    // Flags become 1 or 0. Those are the values StationDao's favorited = 1, custom = 1 and
    // listened = 1 filters match, and its != 0 reads turn them back into booleans.
    _tmp = entity.isFavorited() ? 1 : 0;
    statement.bindLong(25, _tmp);
    final int _tmp_1;
    _tmp_1 = entity.isListened() ? 1 : 0;
    statement.bindLong(26, _tmp_1);
    final int _tmp_2;
    _tmp_2 = entity.isShortcut() ? 1 : 0;
    statement.bindLong(27, _tmp_2);
    final int _tmp_3;
    _tmp_3 = entity.isCustom() ? 1 : 0;
    statement.bindLong(28, _tmp_3);
    statement.bindLong(29, entity.getPlayCount());
    // lastPlayTime is the sort key for both listened-station queries in StationDao.
    statement.bindLong(30, entity.getLastPlayTime());
  }
}
