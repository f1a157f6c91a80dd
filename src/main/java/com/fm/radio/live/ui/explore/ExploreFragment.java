/*
 * Hosts the explore tabs in a ViewPager2. setupTabs reads the saved "user_country" and adds a
 * discovery page first only when StateRepository's stationKeys contains that country; the
 * countries and language pages are added on every call. A TabConfigurator labels the tabs, using
 * the titles kept in tabTitles. onResume rebuilds the tabs when the saved country differs from the
 * one last used, so a change made on another screen shows when the user comes back.
 */
package com.fm.radio.live.ui.explore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fm.radio.live.db.station.StateRepository;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.CountriesFragment;
import unnamed.CountryCodes;
import unnamed.CountryObserver;
import androidx.databinding.DataBindingUtil;
import unnamed.DiscoveryFragment;
import unnamed.StationPagerAdapter;
import unnamed.FragmentExploreBinding;
import unnamed.LanguageFragment;
import androidx.lifecycle.Observer;
import unnamed.TabConfigurator;

public class ExploreFragment extends BaseFragment implements Observer {

    public FragmentExploreBinding binding;
    /**
     * String resource ids in page order, three with discovery and two without; they must stay in
     * step with the fragment list built in setupTabs.
     */
    public int[] tabTitles;
    /**
     * The country used by the last setupTabs call; it is null when nothing was saved.
     */
    public String userCountry;
    /**
     * Kept so the next rebuild can detach it before the pager gets a new adapter.
     */
    public TabLayoutMediator tabLayoutMediator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding outlives view recreation, so tabs are set up only once and later calls
        // return the same root; the country observer follows each view.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_explore, container, false);
            // Keeps one page on each side of the current page alive.
            binding.viewPager.setOffscreenPageLimit(1);

            setupTabs();
        }
        CountryCodes.INSTANCE.observe(getViewLifecycleOwner(), new CountryObserver(this, 0));
        return binding.root;
    }

    @Override
    public final void onChanged(Object value) {
        String country = (String) value;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // binding is null until the first onCreateView, so there is nothing to rebuild before
        // then.
        if (binding != null) {
            String country = MMKV.defaultMMKV().decodeString("user_country");
            // TextUtils.equals treats two nulls as equal, so a country that is still unset does
            // not cause a rebuild; for example, a saved "in" after tabs were built for "us" does.
            if (!TextUtils.equals(country, userCountry)) {
                setupTabs();
            }
        }
    }

    public final void setupTabs() {
        userCountry = MMKV.defaultMMKV().decodeString("user_country");
        boolean showDiscovery = StateRepository.INSTANCE.stationKeys.contains(userCountry);

        if (showDiscovery) {
            tabTitles = new int[]{R.string.discovery, R.string.countries, R.string.language};
        } else {
            tabTitles = new int[]{R.string.countries, R.string.language};
        }

        // Detach the previous mediator before binding a new one
        TabLayoutMediator mediator = tabLayoutMediator;
        if (mediator != null) {
            mediator.detach();
            tabLayoutMediator = null;
        }

        ViewPager2 viewPager = binding.viewPager;
        // Each rebuild creates a new adapter and new page fragments, which replace the old pages
        // entirely.
        StationPagerAdapter adapter = new StationPagerAdapter(this);
        ArrayList<Fragment> list = new ArrayList<>();
        // The list is attached before it is filled; since the adapter holds this same list, the
        // pages added below become its pages.
        adapter.fragments = list;
        if (showDiscovery) {
            Fragment discoveryFragment = new DiscoveryFragment();
            discoveryFragment.setArguments(new Bundle());
            list.add(discoveryFragment);
        }
        Fragment countriesFragment = new CountriesFragment();
        countriesFragment.setArguments(new Bundle());
        list.add(countriesFragment);
        Fragment languageFragment = new LanguageFragment();
        languageFragment.setArguments(new Bundle());
        list.add(languageFragment);
        viewPager.setAdapter(adapter);

        // The mediator is created after setAdapter because attach() needs the pager to have an
        // adapter already.
        tabLayoutMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabConfigurator(this));
        tabLayoutMediator.attach();
    }
}
