/*
 * Builds the language list by counting stations per non-empty language across all loaded stations.
 * It then fills the inherited names and keys lists in step, one entry each. Opening a key lists
 * the stations with exactly that language.
 */
package unnamed;

import android.text.TextUtils;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.StationListActivity;

import java.util.Map;
import java.util.TreeMap;

/** The languages of the catalogue with their number of stations; a tap lists a language's stations. */
public class LanguageFragment extends NameListFragment {
    @Override
    public void loadNames() {
        // TreeMap keeps the languages sorted, so names and keys share one order. String ordering
        // is case-sensitive, so "English" and "english" are counted separately.
        TreeMap<String, Integer> counts = new TreeMap<>();
        for (Station station : StationLoader.loadAll()) {
            String language = station.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                counts.put(language, counts.containsKey(language) ? counts.get(language) + 1 : 1);
            }
        }
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            // Example: three stations in "Spanish" give the label "Spanish (3)" with the key
            // "Spanish".
            names.add(entry.getKey() + " (" + entry.getValue() + ")");
            keys.add(entry.getKey());
        }
    }

    @Override
    public void open(String key) {
        StationListActivity.start(getActivity(), "bylanguageexact", key);
    }
}
