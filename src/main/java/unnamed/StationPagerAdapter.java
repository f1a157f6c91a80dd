package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/** The pages of a tab's pager (My Stations, Explore), in the order of its tabs. */
public final class StationPagerAdapter extends FragmentStateAdapter {
    public List<Fragment> fragments;

    public StationPagerAdapter(Fragment host) {
        super(host);
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
