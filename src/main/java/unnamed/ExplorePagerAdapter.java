package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/** The pages of the explore tab, in the order of its tabs. */
public final class ExplorePagerAdapter extends FragmentStateAdapter {
    public List<Fragment> fragments;

    public ExplorePagerAdapter(Fragment host) {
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
