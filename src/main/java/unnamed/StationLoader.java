package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.utils.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's catalogue: the stations of every bundled list (AppConstants.DATA_DIR). As a task it
 * loads the stations of a country, or of one of its states, into a LiveData.
 */
public final class StationLoader implements Runnable {
    public final String state;
    public final MutableLiveData<List<Station>> result;
    public final String countryCode;

    public StationLoader(String state, MutableLiveData<List<Station>> result, String countryCode) {
        this.state = state;
        this.result = result;
        this.countryCode = countryCode;
    }

    @Override
    public void run() {
        ArrayList<Station> stations = new ArrayList<>();
        for (Station station : find("bycountrycodeexact", countryCode)) {
            if (state == null || state.equalsIgnoreCase(station.getState())) {
                stations.add(station);
            }
        }
        result.postValue(stations);
    }

    /** Every station of the bundled lists, file by file in name order. */
    public static List<Station> loadAll() {
        ArrayList<Station> stations = new ArrayList<>();
        File[] files = new File(AppConstants.DATA_DIR).listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        for (File file : files) {
            List<Station> list = UIUtil.loadStations(file.getPath());
            if (list != null) {
                stations.addAll(list);
            }
        }
        return stations;
    }

    /**
     * The stations whose country code ("bycountrycodeexact"), language ("bylanguageexact") or one of
     * whose tags ("bytagexact") is the value; all of them when there is no value.
     */
    public static List<Station> find(String by, String value) {
        ArrayList<Station> stations = new ArrayList<>();
        for (Station station : loadAll()) {
            if (value == null || value.isEmpty() || matches(station, by, value)) {
                stations.add(station);
            }
        }
        return stations;
    }

    private static boolean matches(Station station, String by, String value) {
        if ("bycountrycodeexact".equals(by)) {
            return value.equalsIgnoreCase(station.getCountrycode());
        } else if ("bylanguageexact".equals(by)) {
            return value.equalsIgnoreCase(station.getLanguage());
        }
        for (String tag : String.valueOf(station.getTags()).split(",")) {
            if (value.equalsIgnoreCase(tag.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Puts the country's stations in StationRepository, where the home page looks for them. */
    public static void loadCountry(String countryCode) {
        if (countryCode != null) {
            StationRepository.INSTANCE.getStations(countryCode).setValue(find("bycountrycodeexact", countryCode));
        }
    }
}
