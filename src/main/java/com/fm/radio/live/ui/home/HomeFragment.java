/*
 * Builds the home screen: a tab pager whose tabs depend on the stored user country and on the
 * state and city fields looked up for it, plus a toolbar with menu, settings, flag and an animated
 * badge. setupTabs reads the country from MMKV, picks the tab titles, rebuilds the pager adapter
 * and page listener, and caches the country, state and city it used. onResume compares the current
 * values with that cache and either rebuilds the tabs or only refreshes the first tab. The binding
 * is created once and kept across view recreation, so the view it returns is reused.
 */
package com.fm.radio.live.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.fm.radio.live.db.station.StateRepository;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.Locale;

import unnamed.BaseFragment;
import unnamed.CountryCodes;
import unnamed.CountryObserver;
import unnamed.CountrySelectDialog;
import unnamed.AdFreeChecker;
import androidx.databinding.DataBindingUtil;
import unnamed.GiftClickListener;
import unnamed.FragmentHomeBinding;
import unnamed.HomePagerAdapter;
import unnamed.NoAdsClickListener;
import unnamed.PageChangeListener;
import unnamed.RefreshableFragment;
import com.bumptech.glide.request.RequestOptions;
import androidx.lifecycle.Observer;
import unnamed.SettingsClickListener;
import unnamed.StringDecoder;
import unnamed.ViewClickListener;
import unnamed.VipClickListener;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class HomeFragment extends BaseFragment implements Observer {

    /**
     * Created on the first onCreateView only; refreshFirstTab and onResume check it for null
     * before use.
     */
    public FragmentHomeBinding binding;

    public int[] tabTitles; // tab 的标题资源
    public HomePagerAdapter pagerAdapter;
    public PageChangeListener pageChangeListener;
    /**
     * Set by each setupTabs call; onResume compares these three with fresh values to decide
     * whether to rebuild the tabs.
     */
    public String lastCountry = null;
    public String lastState = null;
    public String lastCity = null;

    public HomeFragment() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding outlives view recreation, so listeners and the gift animation are set up
        // only on the first call; the country observer follows each view.
        if (binding == null) {
            // Tabs are set up straight after inflation because setupTabs needs the view pager, tab
            // layout and flag image from this binding.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);

            // 初始化数据 - 先设置 tab，再初始化 adapter
            setupTabs();

            binding.menuButton.setOnClickListener(new ViewClickListener(0, this));
            binding.settingsButton.setOnClickListener(new SettingsClickListener(this));

            String currentTheme = MMKV.defaultMMKV().decodeString("appTheme");
            // 添加gift动画
            if(! AdFreeChecker.isAdFree()) {
                // If appStartTime was never stored it reads as 0, so the elapsed time is the whole
                // clock value and both time checks pass.
                long appStartTime = MMKV.defaultMMKV().decodeLong("appStartTime", 0);
                int mIsGold = MMKV.defaultMMKV().decodeInt("ViewBillingCount", 0);
                // 72 h is 259,200,000 ms and 144 h is 518,400,000 ms, both within int range. For
                // example, a count of 8 after 100 hours passes the first test (8 > 1, 8 % 4 == 0);
                // a count of 10 after 100 hours fails both (10 % 4 is 2, and 100 h is under 144
                // h), so the no-ads badge is shown.
                if ((System.currentTimeMillis() - appStartTime > 72 * 60 * 60 * 1000 && mIsGold > 1 && mIsGold % 4 == 0)
                        || System.currentTimeMillis() - appStartTime > 144 * 60 * 60 * 1000 && mIsGold > 8 && mIsGold % 2 == 0) {
                    binding.giftAnimation.setOnClickListener(new GiftClickListener(this));
                    binding.giftAnimation.setAnimation("gift.json");
                } else {
                    binding.giftAnimation.setOnClickListener(new NoAdsClickListener(this));
                    // Any stored theme other than "light", including none, gets the dark no-ads
                    // animation.
                    if (currentTheme != null && currentTheme.equals("light")) {
                        binding.giftAnimation.setAnimation("noADS_light.json");
                    } else {
                        binding.giftAnimation.setAnimation("noADS.json");
                    }
                }
            }else{
                // Ad-free users always get the VIP badge, whatever the elapsed time or count.
                binding.giftAnimation.setAnimation("vip.json");
                binding.giftAnimation.setOnClickListener(new VipClickListener());
            }
        }
        // 观察国家数据变化
        CountryCodes.INSTANCE.observe(getViewLifecycleOwner(), new CountryObserver(this, 1));

        return binding.root;
    }

    /**
     * When the fragment becomes visible again, the first tab reloads its data through the same
     * path as onResume uses when nothing has changed.
     */
    @Override
    public final void onHiddenChanged(boolean isHidden) {
        if (!isHidden) {
            refreshFirstTab();
        }
    }

    @Override
    public final void onChanged(Object result) {
        // 结果不做处理
        String info = (String) result;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (binding != null) {
            // 检查国家是否发生变化
            String currentCountry = MMKV.defaultMMKV().decodeString("user_country");
            // Reads the state and city fields for the stored country with the same keys setupTabs
            // uses, so the comparison below matches like with like.
            String currentState = CountryCodes.getField(currentCountry, StringDecoder.decode(-6629781235931L));
            String currentCity = CountryCodes.getField(currentCountry,StringDecoder.decode(-6651256072411L));

            // TextUtils.equals treats two nulls as equal, so a country that stays unset does not
            // trigger a rebuild.
            if (!TextUtils.equals(currentCountry, lastCountry) ||
                    !TextUtils.equals(currentState, lastState) ||
                    !TextUtils.equals(currentCity, lastCity)) {
                // 国家变化了，重新设置 tab
                setupTabs();
            } else {
                // 国家没变化，只刷新第一个 tab
                refreshFirstTab();
            }
        }
    }

    // 刷新第一个 tab
    public final void refreshFirstTab() {
        // Only refreshes when page 0 is showing and the adapter holds at least one fragment;
        // otherwise it does nothing.
        if (binding != null && pagerAdapter != null && binding.viewPager.getCurrentItem() == 0) {
            if(pagerAdapter.fragments.size() == 0) return;
            Fragment currentFragment = pagerAdapter.getItem(0);
            // Only fragments implementing RefreshableFragment are refreshed; other page types are
            // left as they are.
            if (currentFragment instanceof RefreshableFragment) {
                ((RefreshableFragment) currentFragment).refresh();
            }
        }
    }

    public final void setupTabs() {
        // 清理旧的 ViewPager 状态
        if (binding != null && pageChangeListener != null) {
            // Detaches the listener from the previous adapter before a new one is set, so page
            // events are not handled twice after a rebuild.
            binding.viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }

        String countryCode = MMKV.defaultMMKV().decodeString("user_country");
        String state = CountryCodes.getField(countryCode, StringDecoder.decode(-6629781235931L));
        String city = CountryCodes.getField(countryCode,StringDecoder.decode(-6651256072411L));
        boolean isNearMe = false;

        // 缓存当前状态
        lastCountry = countryCode;
        // Cached before the tabs are chosen so onResume sees the values this layout was built
        // from.
        lastState = state;
        lastCity = city;

        // 检查国家代码是否在支持的列表中
        boolean hasStations = StateRepository.INSTANCE.stationKeys.contains(countryCode);

        if (hasStations) {
            // 国家有电台数据
            boolean hasStateData = "US".equals(countryCode) || "DE".equals(countryCode) || "GB".equals(countryCode);

            // Only US, DE and GB may get a near-me tab. For example, "US" with an empty state but
            // a city gives three tabs (home, near me, region label); a listed country outside
            // these three gives two tabs.
            if (hasStateData) {
                // 有州、德国州或英国地区数据
                // 只有有州/市信息时才显示"附近"tab
                boolean hasStateInfo = !TextUtils.isEmpty(state) || !TextUtils.isEmpty(city);
                // Passed to the adapter so it knows whether the second page is the near-me page.
                isNearMe = hasStateInfo;

                if (hasStateInfo) {
                    // 有州/市信息，显示三个tab: Home + 附近 + 州/德国州/英国地区
                    tabTitles = new int[]{R.string.home, R.string.near_me, StateRepository.getLabelResource(countryCode)};
                } else {
                    // 没有州/市信息，显示：Home + 州/德国州/英国地区
                    tabTitles = new int[]{R.string.home, StateRepository.getLabelResource(countryCode)};
                }
            } else {
                // 没有州级数据，显示：Home + 国家标签
                tabTitles = new int[]{R.string.home, StateRepository.getLabelResource(countryCode)};
            }
        } else {
            // 国家没有电台数据，显示：Home + Genres
            tabTitles = new int[]{R.string.home, R.string.genres};
        }

        // 初始化 adapter
        pagerAdapter = new HomePagerAdapter(this, tabTitles, isNearMe, countryCode);
        binding.viewPager.setAdapter(pagerAdapter);
        // The layouts above have at most three tabs, so a limit of 3 keeps all pages alive when
        // switching.
        binding.viewPager.setOffscreenPageLimit(3);

        // 关联 TabLayout 和 ViewPager
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // 添加页面切换监听器，移除旧监听器避免重复
        if (pageChangeListener != null) {
            binding.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new PageChangeListener(this);
        binding.viewPager.addOnPageChangeListener(pageChangeListener);

        // Loads the country flag from a URL built from the lowercased code, cropped to a circle.
        if (!TextUtils.isEmpty(countryCode)) {
            Glide.with(this)
                    .load("https://flagcdn.com/w160/" + countryCode.toLowerCase(Locale.ROOT) + ".png")
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.flagImage);
        } else {
            // With no country stored, the user is asked to pick one and a placeholder icon
            // replaces the flag.
            FragmentActivity activity = getActivity();
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            CountrySelectDialog listDialog = new CountrySelectDialog();
            listDialog.show(appCompatActivity.getSupportFragmentManager(), "CountrySelectFragment");
            binding.flagImage.setImageResource(R.drawable.ic_wrong_location_20);
        }
    }
}
