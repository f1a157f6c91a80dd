/*
 * Fills the name list from the regions of the country stored under user_country. Each region is
 * shown with its station count, while the bare region name is kept as the key that open passes on.
 */
package unnamed;

import android.content.Intent;

import com.fm.radio.live.db.station.StateRepository;
import com.fm.radio.live.ui.StateActivity;
import com.tencent.mmkv.MMKV;

/** The regions of the stored country (hidden data: see StateRepository); a tap lists a region's stations. */
public class DiscoveryFragment extends NameListFragment {
    @Override
    public void loadNames() {
        // The country is read again on every load, so a new pick is used the next time the list
        // loads.
        for (Object entry : StateRepository.loadRegions(MMKV.defaultMMKV().decodeString("user_country"))) {
            RegionEntry region = (RegionEntry) entry;
            // For example, a region "Ontario" with a count of 12 is shown as "Ontario (12)" and
            // keeps "Ontario" as its key.
            names.add(region.state + " (" + region.count + ")");
            keys.add(region.state);
        }
    }

    @Override
    public void open(String key) {
        startActivity(new Intent(getActivity(), StateActivity.class)
                .putExtra("state", key).putExtra("country", MMKV.defaultMMKV().decodeString("user_country")));
    }
}
