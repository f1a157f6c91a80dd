package unnamed;

import androidx.lifecycle.LiveData;

import com.fm.radio.live.network.enity.Station;

import java.util.List;

/** The user's station lists that the home page shows. */
public final class StationsViewModel {
    /** The stations played most. */
    public LiveData<List<Station>> getTopStations() {
        return StationRepository.INSTANCE.store.getMostPlayedStations();
    }
}
