/*
 * Stores the size of the observed station list in slot 1 of the fragment's tab counts, then asks
 * the fragment to redraw its tab header for the page now shown.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.home.mine.MyStationsFragment;

import java.util.List;

/** Keeps the history count of the My Stations header up to date. */
public final class HistoryCountObserver implements Observer<List<Station>> {
    public final MyStationsFragment fragment;

    public HistoryCountObserver(MyStationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Station> stations) {
        // A null list counts as 0 stations.
        fragment.tabCounts[1] = stations == null ? 0 : stations.size();
        // The binding is null before the view exists or after it is destroyed, so in that case
        // only the count is stored.
        if (fragment.binding != null) {
            fragment.updateTabHeader(fragment.binding.viewPager.getCurrentItem());
        }
    }
}
