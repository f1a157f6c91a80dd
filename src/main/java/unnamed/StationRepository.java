package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fm.radio.live.network.enity.Station;

import java.util.HashMap;
import java.util.List;

/**
 * The user's stations (favourites, history, custom stations, shortcuts) in FmDB, and the station
 * lists of countries loaded in this session. Writes run on AppExecutors' diskIO.
 */
public final class StationRepository {
    public static final StationRepository INSTANCE = new StationRepository();
    public final AppDao store = DatabaseHolder.INSTANCE.dao;
    private final HashMap<String, MutableLiveData<List<Station>>> countryStations = new HashMap<>();

    public LiveData<List<Station>> getFavoriteStations() {
        return store.getFavoritedStations();
    }

    public LiveData<Station> getStationByUuid(String uuid) {
        return store.observeStationByUuid(uuid);
    }

    /** Saves the station as it is (flags included), replacing its stored row. */
    public void updateStation(Station station) {
        AppExecutors.getInstance().diskIO.execute(new SaveStationsTask(this, station));
    }

    /**
     * Saves a station that was just played: one more play than the stored row has, played now,
     * so it leads the history and climbs the most-played list.
     */
    public void updateListened(final Station station) {
        AppExecutors.getInstance().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                Station stored = store.getStationByUuid(station.getStationuuid());
                station.setPlayCount((stored == null ? 0 : stored.getPlayCount()) + 1);
                station.setLastPlayTime(System.currentTimeMillis());
                store.insertStation(station);
            }
        });
    }

    /** Whether a station list of the country was loaded in this session. */
    public boolean hasCountry(String countryCode) {
        MutableLiveData<List<Station>> stations = countryStations.get(countryCode);
        return stations != null && stations.getValue() != null;
    }

    /** The country's station list of this session; whoever loads it sets its value. */
    public MutableLiveData<List<Station>> getStations(String countryCode) {
        MutableLiveData<List<Station>> stations = countryStations.get(countryCode);
        if (stations == null) {
            stations = new MutableLiveData<>();
            countryStations.put(countryCode, stations);
        }
        return stations;
    }
}
