package unnamed;

import com.fm.radio.live.network.enity.Station;

/**
 * Deletes by stationuuid alone; all other Station fields are ignored when matching the row.
 */
public final class StationDeletionAdapter extends u1fb {
  public StationDeletionAdapter(sg database) {
    super(database);
  }

  @Override
  public String Ԩ() {
    return "DELETE FROM `station_table` WHERE `stationuuid` = ?";
  }

  @Override
  public void Ԫ(ua27 statement, Object object) {
    Station entity = (Station) object;
    if (entity.getStationuuid() == null) {
      statement.ԯ(1);
    } else {
      statement.ؠ(1, entity.getStationuuid());
    }
  }
}
