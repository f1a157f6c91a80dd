package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.utils.UIUtil;

import java.io.File;
import java.util.List;

/**
 * Named station lists (such as "TOP100") read from the app's station lists folder; a name without
 * a list of its own gets the default list, as the other station lists of the app do.
 */
public final class StationListRepository {
    public static final StationListRepository instance = new StationListRepository();

    public LiveData<List<Station>> getStationList(final String name) {
        final MutableLiveData<List<Station>> stations = new MutableLiveData<>();
        AppExecutors.getInstance().diskIO.execute(() -> {
            String path = AppConstants.DATA_DIR + name.toLowerCase() + ".json";
            stations.postValue(UIUtil.loadStations(new File(path).exists() ? path : AppConstants.DEFAULT_STATIONS_FILE));
        });
        return stations;
    }
}
