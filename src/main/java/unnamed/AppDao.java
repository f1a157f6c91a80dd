package unnamed;

import androidx.lifecycle.LiveData;

import com.fm.radio.live.network.enity.Station;

import java.util.List;

/** Reads and writes the user's stations in station_table; StationDao is the implementation. */
public abstract class AppDao {
    /** Inserts the station or replaces the row with its stationuuid. */
    public abstract long insertStation(Station station);

    public abstract void deleteStations(Station... stations);

    public abstract Station getStationByUuid(String id);

    public abstract LiveData<Station> observeStationByUuid(String id);

    public abstract LiveData<List<Station>> getCustomStations();

    public abstract LiveData<List<Station>> getFavoritedStations();

    /** Stations played before, the latest first. */
    public abstract LiveData<List<Station>> getListenedStations();

    /** Stations played before, the most played first. */
    public abstract LiveData<List<Station>> getMostPlayedStations();
}
