package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fm.radio.live.network.enity.Station;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.List;

/**
 * The favourites page of My Stations: the favourite stations as the database holds them, narrowed
 * by the tab's search box. HistoryStationsFragment and CustomStationListFragment show other lists.
 */
public class FavoriteStationsFragment extends BaseFragment implements Observer<List<Station>> {
    public FragmentFavoriteBinding binding;
    public final MyStationsAdapter adapter = new MyStationsAdapter(menuFrom());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentFavoriteBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_favorite, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        getStations().observe(getViewLifecycleOwner(), this);
        return binding.root;
    }

    /** The stations of this page. */
    public LiveData<List<Station>> getStations() {
        return StationRepository.INSTANCE.store.getFavoritedStations();
    }

    /** The station menu of this page's rows (StationMenuClickListener's from), -1 for none. */
    public int menuFrom() {
        return 0;
    }

    /** Takes the station off this page (it is saved by the caller). */
    public void remove(Station station) {
        station.setFavorited(false);
    }

    @Override
    public void onChanged(List<Station> stations) {
        adapter.setStations(stations);
    }

    @Override
    public void setSearchKeyword(String keyword) {
        adapter.filter(keyword);
    }
}
