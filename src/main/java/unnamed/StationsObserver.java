package unnamed;

import androidx.lifecycle.Observer;

import com.fm.radio.live.network.enity.Station;

import java.util.List;

/** Fills the home page's top row with the stations played most. */
public final class StationsObserver implements Observer<List<Station>> {
    public final RecommendFragment fragment;

    public StationsObserver(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Station> stations) {
        fragment.binding.countryList.setAdapter(new StationAdapter(fragment.getActivity(), stations, "top"));
    }
}
