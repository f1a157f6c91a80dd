package unnamed;

import androidx.lifecycle.LiveData;

import com.fm.radio.live.network.enity.Station;

import java.util.List;

/** The history page of My Stations: the stations played before, the latest first. */
public class HistoryStationsFragment extends FavoriteStationsFragment {

    @Override
    public LiveData<List<Station>> getStations() {
        return StationRepository.INSTANCE.store.getListenedStations();
    }

    @Override
    public int menuFrom() {
        return 1;
    }

    @Override
    public void remove(Station station) {
        station.setListened(false);
    }
}
