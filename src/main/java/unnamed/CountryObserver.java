package unnamed;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.fm.radio.live.ui.explore.ExploreFragment;

/** Rebuilds the tabs of the explore (0) or home (1) tab when the user picks another country. */
public final class CountryObserver implements Observer<String> {
    public final Fragment fragment;
    public final int index;

    public CountryObserver(Fragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onChanged(String countryCode) {
        if (index == 0) {
            ExploreFragment explore = (ExploreFragment) fragment;
            if (!TextUtils.equals(countryCode, explore.userCountry)) {
                explore.setupTabs();
            }
        }
    }
}
