/*
 * Gives each tab the fragment's title at the tab's position when TabLayoutMediator builds the
 * tabs.
 */
package unnamed;

import com.fm.radio.live.ui.explore.ExploreFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Names the explore tab's tabs. */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ExploreFragment fragment;

    public TabConfigurator(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // tabTitles must hold an entry for every page position, or this throws.
        tab.setText(fragment.tabTitles[position]);
    }
}
