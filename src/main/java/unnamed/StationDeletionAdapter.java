/*
 * Deletes Station rows from station_table by stationuuid. StationDao.deleteStations runs this
 * adapter once per station inside one transaction.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fm.radio.live.network.enity.Station;

public final class StationDeletionAdapter extends EntityDeletionOrUpdateAdapter {
  public StationDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `station_table` WHERE `stationuuid` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object object) {
    Station entity = (Station) object;
    // A null uuid binds SQL NULL, which no row matches, so that station deletes nothing.
    if (entity.getStationuuid() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getStationuuid());
    }
  }
}
