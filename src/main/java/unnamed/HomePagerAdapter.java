package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the home tab, one per title: the recommendations, the genres, and the regions of the
 * country for its other titles (near me, state, city, region). Each page reads the stored country.
 */
public final class HomePagerAdapter extends FragmentStatePagerAdapter {
    public final Fragment host;
    public final int[] titles;
    public final List<Fragment> fragments = new ArrayList<>();

    public HomePagerAdapter(Fragment host, int[] titles, boolean nearMe, String countryCode) {
        super(host.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.host = host;
        this.titles = titles;
        for (int title : titles) {
            fragments.add(title == R.string.home ? new RecommendFragment()
                    : title == R.string.genres ? new GenresFragment() : new DiscoveryFragment());
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return host.getString(titles[position]);
    }
}
