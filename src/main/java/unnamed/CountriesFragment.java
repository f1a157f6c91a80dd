/*
 * Lists the catalogue's countries with their station counts. The first loadNames builds and caches
 * the country list, and every call turns it into display names and code keys for NameListFragment.
 * Picking a sort reorders the cache and reloads the list.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fm.radio.live.network.enity.Country;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.StationListActivity;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/** The countries of the catalogue with their number of stations, sortable; a tap lists a country's stations. */
public class CountriesFragment extends NameListFragment implements View.OnClickListener, DialogInterface.OnClickListener {
    public final ArrayList<Country> countries = new ArrayList<>();

    @Override
    public void loadNames() {
        // The cache is built once; later calls, such as after a sort, keep its current order.
        if (countries.isEmpty()) {
            LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
            LinkedHashMap<String, String> countryNames = new LinkedHashMap<>();
            for (Station station : StationLoader.loadAll()) {
                String code = station.getCountrycode();
                if (!TextUtils.isEmpty(code)) {
                    // Stations without a country code are skipped, and the map keeps first-seen
                    // order, so "DE", "FR", "DE" gives DE=2 and FR=1.
                    counts.put(code, counts.containsKey(code) ? counts.get(code) + 1 : 1);
                    // A later station with the same code overwrites the name; a blank country text
                    // falls back to NAMES, which is null for a code it lacks.
                    countryNames.put(code, TextUtils.isEmpty(station.getCountry()) ? CountryCodes.NAMES.get(code) : station.getCountry());
                }
            }
            for (String code : counts.keySet()) {
                countries.add(new Country(countryNames.get(code), code, counts.get(code)));
            }
            Collections.sort(countries, new CountryComparator(1));
        }
        for (Country country : countries) {
            names.add(country.getName() + " (" + country.getStationcount() + ")");
            keys.add(country.getIso_3166_1());
        }
        binding.sortButton.setVisibility(View.VISIBLE);
        binding.sortButton.setOnClickListener(this);
    }

    @Override
    public void open(String key) {
        StationListActivity.start(getActivity(), "bycountrycodeexact", key);
    }

    /** The sort button: asks for an order. */
    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(requireContext()).setItems(R.array.sort_options, this).show();
    }

    /** An order was picked: 0 name A-Z, 1 name Z-A, 2 most stations first. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // SORT_KEYS maps dialog position 0 to key 1 through 2 to 3; names and keys are cleared
        // first because loadNames appends to them.
        Collections.sort(countries, new CountryComparator(AppConstants.SORT_KEYS[which]));
        names.clear();
        keys.clear();
        loadNames();
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
