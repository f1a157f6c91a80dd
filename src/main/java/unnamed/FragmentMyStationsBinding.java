/*
 * Adds the header's menu button, search box, count text and action button to the tab strip and
 * pager of the My Stations page.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of fragment_my_stations: favourite, history and custom station pages with a search box.
 */
public class FragmentMyStationsBinding extends TabPagerBinding {
    public final View menuButton;
    public final EditText searchInput;
    public final TextView countText;
    public final View actionButton;

    public FragmentMyStationsBinding(View root) {
        // The tab strip and pager go to TabPagerBinding, and the other four views are found here.
        super(root, root.findViewById(R.id.tabLayout), root.findViewById(R.id.viewPager));
        menuButton = root.findViewById(R.id.menuButton);
        searchInput = root.findViewById(R.id.searchInput);
        countText = root.findViewById(R.id.countText);
        actionButton = root.findViewById(R.id.actionButton);
    }
}
