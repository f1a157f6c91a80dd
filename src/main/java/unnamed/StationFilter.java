/*
 * Filter narrows a StationAdapter. performFiltering builds a new list from allStations on the
 * filter's worker thread. publishResults swaps that list into the adapter on the UI thread.
 */
package unnamed;

import android.widget.Filter;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.StationSortComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Filters a StationAdapter's stations: a sort option (AppConstants.SORT_OPTIONS) shows them all in
 * that order; any other text keeps those whose name or tags contain it, so "" keeps them all.
 */
public final class StationFilter extends Filter {
    public final StationAdapter adapter;

    public StationFilter(StationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Trimmed and lower-cased, so "  Rock " matches as "rock"; null becomes "".
        String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        // A sort option's position in SORT_OPTIONS is the comparator's mode; -1 means plain text.
        int sort = Arrays.asList(AppConstants.SORT_OPTIONS).indexOf(text);
        ArrayList<Station> result = new ArrayList<>();
        for (Station station : adapter.allStations) {
            // With a sort option every station is kept. Otherwise a station whose name and tags
            // are both null is dropped, even for "".
            if (sort >= 0 || contains(station.getName(), text) || contains(station.getTags(), text)) {
                result.add(station);
            }
        }
        if (sort >= 0) {
            Collections.sort(result, new StationSortComparator(sort));
        }
        FilterResults results = new FilterResults();
        results.values = result;
        results.count = result.size();
        return results;
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces the shown list, and allStations stays whole for the next filter.
        adapter.stations = (List<Station>) results.values;
        adapter.notifyDataSetChanged();
    }
}
