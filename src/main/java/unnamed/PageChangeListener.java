package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.fm.radio.live.ui.home.HomeFragment;

/** Refreshes the home tab's first page when the user turns back to it. */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final HomeFragment fragment;

    public PageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.refreshFirstTab();
    }
}
