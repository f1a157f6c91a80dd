/*
 * Reuses the favourites page's layout, adapter and search filtering, but feeds it the custom
 * stations instead and shows the add button that the shared layout carries. A tap on that button
 * opens the station dialog as a child fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.fm.radio.live.network.enity.Station;

import java.util.List;

/** The stations the user added by their stream URL, with the button that adds one (FavoriteStationDialog). */
public class CustomStationListFragment extends FavoriteStationsFragment implements View.OnClickListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binding is set in onCreateView, which runs before this callback, so addButton can be
        // used right after the base setup.
        super.onViewCreated(view, savedInstanceState);
        binding.addButton.setVisibility(View.VISIBLE);
        binding.addButton.setOnClickListener(this);
    }

    @Override
    public LiveData<List<Station>> getStations() {
        return StationRepository.INSTANCE.store.getCustomStations();
    }

    @Override
    public int menuFrom() {
        // Called from the base class's field initializer while the object is still being built, so
        // it returns a constant without reading any field; -1 means no menu.
        return -1;
    }

    @Override
    public void onClick(View view) {
        new FavoriteStationDialog().show(getChildFragmentManager(), "custom_station");
    }
}
