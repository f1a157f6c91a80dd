/*
 * Shows two station lists, favorites then history, as pages of a ViewPager2 whose tabs are
 * attached by a TabLayoutMediator, with a count label and an action button above them.
 * onCreateView builds the pager, tabs, search box and button listeners, and subscribes to the
 * favorited and listened station lists of StationRepository.INSTANCE for the life of the view. The
 * search keyword is held in searchKeyword and pushed only to the page being shown. Each page
 * switch clears the search, so a new page does not start filtered. Code that touches the view
 * checks binding, which onDestroyView sets to null.
 */
package com.fm.radio.live.ui.home.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;

import unnamed.ActionClickListener;
import unnamed.BaseFragment;
import androidx.databinding.DataBindingUtil;
import unnamed.FavoriteCountObserver;
import unnamed.FavoriteStationsFragment;
import unnamed.FragmentMyStationsBinding;
import unnamed.HistoryCountObserver;
import unnamed.HistoryStationsFragment;
import unnamed.NavigateClickListener;
import unnamed.PagerTabConfigurer;
import unnamed.SearchActionListener;
import unnamed.SearchTextWatcher;
import unnamed.StationPagerAdapter;
import unnamed.StationRepository;

/**
 * Hosts the favorite and history pages in a pager, with one tab header and one search box shared
 * by both. The Observer methods setPageIndex and onChanged do nothing here.
 */
public class MyStationsFragment extends BaseFragment implements Observer {

    public FragmentMyStationsBinding binding;
    public final int[] tabTitles = {R.string.favorite, R.string.history};
    /**
     * Counts shown in the header, indexed like the pages (0 favorites, 1 history); both start at
     * zero.
     */
    public final int[] tabCounts = new int[2];

    public StationPagerAdapter pagerAdapter;
    public String searchKeyword = "";

    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            // Refreshes the header for the new page, then clears the search. When the box holds
            // text, setText fires the text watcher attached in onCreateView. Only when the box is
            // already empty is the keyword reset and re-applied here.
            updateTabHeader(position);
            if (binding == null) return;

            if (!TextUtils.isEmpty(binding.searchInput.getText())) {
                binding.searchInput.setText("");
            } else {
                searchKeyword = "";
                applySearchToCurrentPage();
            }
        }
    };
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_stations, container, false);

        StationPagerAdapter adapter = new StationPagerAdapter(this);
        // The adapter keeps this same list, so it still sees the two fragments added after the
        // assignment. Their order makes page 0 favorites and page 1 history.
        ArrayList<Fragment> fragments = new ArrayList<>();
        adapter.fragments = fragments;
        Fragment favoriteFragment = new FavoriteStationsFragment();
        favoriteFragment.setArguments(new Bundle());
        fragments.add(favoriteFragment);
        Fragment historyFragment = new HistoryStationsFragment();
        historyFragment.setArguments(new Bundle());
        fragments.add(historyFragment);
        pagerAdapter = adapter;

        binding.viewPager.setAdapter(adapter);
        // With only two pages, a limit of one keeps the page that is not shown alive as well.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setUserInputEnabled(true);

        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new PagerTabConfigurer(2, this)).attach();
        // Registers the callback directly on the pager's callback list
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        binding.searchInput.setOnEditorActionListener(new SearchActionListener(this));
        binding.searchInput.addTextChangedListener(new SearchTextWatcher(this));

        binding.menuButton.setOnClickListener(new NavigateClickListener(1, this));

        binding.actionButton.setOnClickListener(new ActionClickListener(1, this));

        StationRepository repository = StationRepository.INSTANCE;
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and a new pair is added on the next onCreateView.
        repository.store.getFavoritedStations().observe(getViewLifecycleOwner(), new FavoriteCountObserver(this));
        repository.store.getListenedStations().observe(getViewLifecycleOwner(), new HistoryCountObserver(this));

        // Sets the count and button for the first page before any page change callback arrives.
        updateTabHeader(0);
        return binding.root;
    }

    @Override
    public final void onDestroyView() {
        if (binding != null) {
            // Unregistered before binding is cleared, so the callback cannot run against a view
            // that is gone.
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void setSearchKeyword(String keyword) {
        // A null keyword is stored as empty. Writing it into the box also fires the text watcher.
        searchKeyword = keyword == null ? "" : keyword;
        if (binding != null) {
            binding.searchInput.setText(searchKeyword);
        }
    }

    @Override
    public final void setPageIndex(int index) {
    }

    public final void applySearchToCurrentPage() {
        // Does nothing before onCreateView or after onDestroyView. The current pager item indexes
        // the adapter's fragment list, and only a page that is a BaseFragment receives the
        // keyword.
        if (pagerAdapter == null || binding == null) return;
        int position = binding.viewPager.getCurrentItem();
        Fragment fragment = (Fragment) pagerAdapter.fragments.get(position);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setSearchKeyword(searchKeyword);
        }
    }

    public final void updateTabHeader(int position) {
        // position must be 0 or 1, or the tabCounts lookup throws. For example, position 1 with
        // tabCounts[1] equal to 5 shows count(5). Both valid positions make the action button
        // visible.
        int count = tabCounts[position];
        binding.countText.setText("count(" + count + ")");
        binding.actionButton.setVisibility(position == 0 || position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onChanged(Object result) {
    }
}
