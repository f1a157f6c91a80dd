package unnamed;

import androidx.lifecycle.LiveData;

import com.fm.radio.live.db.station.StateRepository;
import com.fm.radio.live.network.enity.Station;

import java.util.List;

/** Stations of one country, for the countries of the app's catalogue (StateRepository). */
public final class CountryRepository {
    public static final CountryRepository INSTANCE = new CountryRepository();

    /** Whether the catalogue holds the country. */
    public static boolean isValidCountry(String countryCode) {
        return StateRepository.INSTANCE.stationKeys.contains(countryCode);
    }

    /** The country's stations from the web API, the most voted first. */
    public LiveData<List<Station>> getStations(String countryCode) {
        return RetrofitProvider.getRetrofit().fetchStations("/json/stations/bycountrycodeexact/" + countryCode, "votes", true);
    }
}
