package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.fm.radio.live.network.enity.Station;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the stations of a country from the station lists the app holds (AppConstants.DATA_DIR),
 * off the main thread, and keeps each country's result for the session unless asked to reload.
 */
public final class CountryStationLoader {
    private static final CountryStationLoader INSTANCE = new CountryStationLoader();
    public final HashMap<String, ArrayList<Station>> cache = new HashMap<>();

    /** Receives the stations on the main thread. */
    public interface Callback {
        void onStationsLoaded(ArrayList stations);
    }

    public static CountryStationLoader getInstance() {
        return INSTANCE;
    }

    public void loadStations(final String countryCode, boolean forceRefresh, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        ArrayList<Station> cached = cache.get(countryCode);
        if (cached != null && !forceRefresh) {
            main.post(() -> callback.onStationsLoaded(cached));
            return;
        }
        AppExecutors.getInstance().diskIO.execute(() -> {
            ArrayList<Station> stations = new ArrayList<>(StationLoader.find("bycountrycodeexact", countryCode));
            main.post(() -> {
                cache.put(countryCode, stations);
                callback.onStationsLoaded(stations);
            });
        });
    }
}
