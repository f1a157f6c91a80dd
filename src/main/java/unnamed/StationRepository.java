package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.network.enity.Station;

import java.util.Arrays;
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

    /** Saves the station's favourite flag. */
    public void updateStation(Station station) {
        save(station, "favorited = ?", station.isFavorited());
    }

    /** Saves the station's shortcut flag. */
    public void updateShortcut(Station station) {
        save(station, "shortcut = ?", station.isShortcut());
    }

    /** Saves that the station was listened to. */
    public void updateListened(Station station) {
        save(station, "listened = ?", true);
    }

    public void markListened(Station station) {
        updateListened(station);
    }

    /**
     * Counts a play of the station: one more play than the stored row has, played now, so it leads
     * the history and climbs the most-played list.
     */
    public void addPlay(Station station) {
        long now = System.currentTimeMillis();
        station.setListened(true);
        station.setPlayCount(station.getPlayCount() + 1);
        station.setLastPlayTime(now);
        save(station, "playCount = playCount + 1, lastPlayTime = ?, listened = ?", now, true);
    }

    /**
     * Sets the given columns of the station's stored row and keeps its other fields; a station not
     * stored yet is inserted as given.
     */
    private void save(final Station station, final String columns, final Object... values) {
        AppExecutors.getInstance().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                Object[] args = Arrays.copyOf(values, values.length + 1);
                args[values.length] = station.getStationuuid();
                RoomDatabase database = FmDB.getInstance(FmApp.instance);
                database.beginTransaction();
                try {
                    SupportSQLiteStatement statement = database.compileStatement(
                            "UPDATE station_table SET " + columns + " WHERE stationuuid = ?");
                    SimpleSQLiteQuery.bind(statement, args);
                    if (statement.executeUpdateDelete() == 0) {
                        store.insertStation(station);
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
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
