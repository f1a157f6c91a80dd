package unnamed;

import androidx.annotation.NonNull;

import com.fm.radio.live.ui.home.mine.MyStationsFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Names the tabs of a pager; the index says whose tabs they are. */
public final class PagerTabConfigurer implements TabLayoutMediator.TabConfigurationStrategy {
    public final int index;
    public final Object host;

    public PagerTabConfigurer(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        switch (index) {
            case 2:
                // the My Stations pages: favourites, history
                tab.setText(((MyStationsFragment) host).tabTitles[position]);
                break;
            default:
        }
    }
}
