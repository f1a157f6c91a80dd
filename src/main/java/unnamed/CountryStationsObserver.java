package unnamed;

import androidx.lifecycle.Observer;

import com.fm.radio.live.network.enity.Station;

import java.util.List;

/** Shows the country's stations on the home page, or the bundled list when there are none. */
public final class CountryStationsObserver implements Observer<List<Station>> {
    public final RecommendFragment fragment;

    public CountryStationsObserver(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Station> stations) {
        if (stations != null && !stations.isEmpty()) {
            fragment.showStations(stations);
        } else {
            fragment.loadLocalStations();
        }
    }
}
