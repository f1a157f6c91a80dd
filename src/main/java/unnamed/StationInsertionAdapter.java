package unnamed;

import com.fm.radio.live.network.enity.Station;

/**
 * Builds the insert for a Station. The bind positions in the binding method follow the column list
 * of the SQL one for one.
 */
public final class StationInsertionAdapter extends u684 {
  public StationInsertionAdapter(sg database) {
    super(database);
  }

  @Override
  public String Ԩ() {
    // On a UNIQUE or PRIMARY KEY conflict, SQLite deletes the existing row and inserts this one,
    // so every column, flags and playCount included, takes the new object's value.
    return "INSERT OR REPLACE INTO `station_table` (`stationuuid`,`changeuuid`,`name`,`url`,`url_resolved`,`homepage`,`favicon`,`tags`,`country`,`countrycode`,`state`,`language`,`votes`,`lastchangetime`,`codec`,`bitrate`,`hls`,`lastcheckok`,`lastchecktime`,`lastcheckoktime`,`lastlocalchecktime`,`clicktimestamp`,`clickcount`,`clicktrend`,`favorited`,`listened`,`shortcut`,`custom`,`playCount`,`lastPlayTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Binds all thirty columns, numbered 1 to 30 in the order of the SQL column list. Adding or
   * moving a column means renumbering here.
   */
  @Override
  public void Ԫ(ua27 statement, Object object) {
    Station entity = (Station) object;
    // Text fields take a separate call when null. Numeric fields are bound from primitives with no
    // null branch.
    if (entity.getStationuuid() == null) {
      statement.ԯ(1);
    } else {
      statement.ؠ(1, entity.getStationuuid());
    }
    if (entity.getChangeuuid() == null) {
      statement.ԯ(2);
    } else {
      statement.ؠ(2, entity.getChangeuuid());
    }
    if (entity.getName() == null) {
      statement.ԯ(3);
    } else {
      statement.ؠ(3, entity.getName());
    }
    if (entity.getUrl() == null) {
      statement.ԯ(4);
    } else {
      statement.ؠ(4, entity.getUrl());
    }
    if (entity.getUrl_resolved() == null) {
      statement.ԯ(5);
    } else {
      statement.ؠ(5, entity.getUrl_resolved());
    }
    if (entity.getHomepage() == null) {
      statement.ԯ(6);
    } else {
      statement.ؠ(6, entity.getHomepage());
    }
    if (entity.getFavicon() == null) {
      statement.ԯ(7);
    } else {
      statement.ؠ(7, entity.getFavicon());
    }
    if (entity.getTags() == null) {
      statement.ԯ(8);
    } else {
      statement.ؠ(8, entity.getTags());
    }
    if (entity.getCountry() == null) {
      statement.ԯ(9);
    } else {
      statement.ؠ(9, entity.getCountry());
    }
    if (entity.getCountrycode() == null) {
      statement.ԯ(10);
    } else {
      statement.ؠ(10, entity.getCountrycode());
    }
    if (entity.getState() == null) {
      statement.ԯ(11);
    } else {
      statement.ؠ(11, entity.getState());
    }
    if (entity.getLanguage() == null) {
      statement.ԯ(12);
    } else {
      statement.ؠ(12, entity.getLanguage());
    }
    statement.Ԫ(13, entity.getVotes());
    if (entity.getLastchangetime() == null) {
      statement.ԯ(14);
    } else {
      statement.ؠ(14, entity.getLastchangetime());
    }
    if (entity.getCodec() == null) {
      statement.ԯ(15);
    } else {
      statement.ؠ(15, entity.getCodec());
    }
    statement.Ԫ(16, entity.getBitrate());
    statement.Ԫ(17, entity.getHls());
    statement.Ԫ(18, entity.getLastcheckok());
    if (entity.getLastchecktime() == null) {
      statement.ԯ(19);
    } else {
      statement.ؠ(19, entity.getLastchecktime());
    }
    if (entity.getLastcheckoktime() == null) {
      statement.ԯ(20);
    } else {
      statement.ؠ(20, entity.getLastcheckoktime());
    }
    if (entity.getLastlocalchecktime() == null) {
      statement.ԯ(21);
    } else {
      statement.ؠ(21, entity.getLastlocalchecktime());
    }
    if (entity.getClicktimestamp() == null) {
      statement.ԯ(22);
    } else {
      statement.ؠ(22, entity.getClicktimestamp());
    }
    statement.Ԫ(23, entity.getClickcount());
    statement.Ԫ(24, entity.getClicktrend());
    // Booleans are written as 1 or 0, which is what the queries filtering on = 1 match.
    final int _tmp;
    _tmp = entity.isFavorited() ? 1 : 0;
    statement.Ԫ(25, _tmp);
    final int _tmp_1;
    _tmp_1 = entity.isListened() ? 1 : 0;
    statement.Ԫ(26, _tmp_1);
    final int _tmp_2;
    _tmp_2 = entity.isShortcut() ? 1 : 0;
    statement.Ԫ(27, _tmp_2);
    final int _tmp_3;
    _tmp_3 = entity.isCustom() ? 1 : 0;
    statement.Ԫ(28, _tmp_3);
    statement.Ԫ(29, entity.getPlayCount());
    statement.Ԫ(30, entity.getLastPlayTime());
  }
}
