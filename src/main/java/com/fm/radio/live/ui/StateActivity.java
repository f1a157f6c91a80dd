/*
 * Shows the radio stations for one state, named by the intent extras "state" and "country".
 * onCreate sets the toolbar and bar colours from the saved theme, then the grid and the search,
 * clear, filter and view-toggle controls, and starts a background load whose result arrives
 * through a LiveData observer. showStations builds the adapter once a non-empty list arrives. The
 * search, clear and toggle handlers check for that adapter first, so they do nothing until
 * stations have loaded. Unless ads are switched off, it shows an interstitial and loads a banner,
 * which onDestroy destroys.
 */
package com.fm.radio.live.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fm.radio.live.ui.utils.UIUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.anythink.banner.api.ATBannerView;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import androidx.appcompat.app.ActionBar;
import unnamed.AdFreeChecker;
import unnamed.AdRevenueListener;
import unnamed.AppExecutors;
import unnamed.BannerAdListener;
import unnamed.CountryRepository;
import androidx.databinding.DataBindingUtil;
import unnamed.EventTracker;
import unnamed.FilterClickListener;
import androidx.core.graphics.Insets;
import unnamed.InterstitialAdManager;
import androidx.lifecycle.MutableLiveData;
import unnamed.ResourceHolder;
import androidx.lifecycle.Observer;
import unnamed.SearchEditorListener;
import unnamed.SearchViewModel;
import unnamed.StateBinding;
import unnamed.StationAdapter;
import unnamed.StationFilter;
import unnamed.StationLoader;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

public class StateActivity extends AbstractMusicActivity {

    public StateBinding binding;
    public SearchViewModel viewModel;
    public StationAdapter adapter;
    /**
     * Collects every non-empty station list the loader delivers; each delivery is appended, and
     * this class never clears it.
     */
    public final ArrayList allStations = new ArrayList<>();
    /**
     * Cleared in onDestroy, after the superclass teardown.
     */
    public final ResourceHolder disposables = new ResourceHolder(0);
    /**
     * Written by SortOptionListener with the position picked in the sort dialog, which is also the
     * index into AppConstants.SORT_OPTIONS.
     */
    public int filterIndex;
    /**
     * Shared with the adapter; its span count is 1 in list mode and 4 in grid mode.
     */
    public GridLayoutManager layoutManager;
    /**
     * Stays null when the user is ad-free, which is why onDestroy checks it.
     */
    public ATBannerView bannerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_state_stations);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Keep the content clear of the system bars on edge-to-edge layouts
            OnApplyWindowInsetsListener insetsListener = new OnApplyWindowInsetsListener() {
                @Override
                public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    // Only the left, right and bottom bar insets become padding; the top padding
                    // is set to 0.
                    v.setPadding(barInsets.left, 0, barInsets.right, barInsets.bottom);
                    // Returning the insets unchanged lets child views still receive them.
                    return insets;
                }
            };
            ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, insetsListener);
        }
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // A tap on the up arrow arrives as android.R.id.home, and onOptionsItemSelected turns
            // that into finish().
            supportActionBar.setHomeButtonEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.show();
        }
        // Any stored value other than "dark", including no value at all, selects the light colours
        // below.
        String theme = MMKV.defaultMMKV().decodeString("appTheme");
        if (theme != null && theme.equals("dark")) {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.dark_toolbar_gb);
            immersionBar.statusBarDarkFont(false);
            immersionBar.navigationBarColor(R.color.dark_toolbar_gb);
            immersionBar.navigationBarDarkIcon(false);
            immersionBar.titleBar(binding.statusBarView);
            immersionBar.init();
            // This runs after home-as-up is enabled, which supplies the navigation icon being tinted.
            binding.toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.light_toolbar_gb);
            immersionBar.statusBarDarkFont(true);
            immersionBar.navigationBarColor(R.color.light_toolbar_gb);
            immersionBar.navigationBarDarkIcon(true);
            immersionBar.titleBar(binding.statusBarView);
            immersionBar.init();
            // Black, for the light toolbar.
            binding.toolbar.getNavigationIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        }
        this.viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Starts as a single-column list; the view-toggle button switches between 1 and 4 columns.
        this.layoutManager = new GridLayoutManager(this, 1);
        binding.recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.searchInput.setOnEditorActionListener(new SearchEditorListener(this));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                StationAdapter adapter = StateActivity.this.adapter;
                if (adapter != null) {
                    new StationFilter(adapter).filter(s.toString());
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Setting the text to empty also fires onTextChanged above, so the empty filter
                // reaches the adapter through the watcher as well.
                binding.searchInput.setText("");
                if (adapter != null) {
                    new StationFilter(adapter).filter("");
                }
            }
        });
        binding.filterButton.setOnClickListener(new FilterClickListener(this));
        binding.viewToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (adapter != null) {
                    // For example, with span 1 a tap sets 4 columns and shows the list icon, which
                    // offers the way back; any other count goes back to 1 column and shows the
                    // grid icon.
                    int spanCount = layoutManager.getSpanCount();
                    if (spanCount == 1) {
                        layoutManager.setSpanCount(4);
                        binding.viewToggleButton.setImageResource(R.drawable.ic_view_list_24);
                    } else {
                        layoutManager.setSpanCount(1);
                        binding.viewToggleButton.setImageResource(R.drawable.ic_grid_view_24);
                    }
                    // Rebinds every item so the rows are redrawn for the new column count.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        String stateName = getIntent().getStringExtra("state");
        String countryCode = getIntent().getStringExtra("country");
        // If the country code fails this check, no load starts and the loading view is left as it
        // is.
        if (CountryRepository.isValidCountry(countryCode)) {
            MutableLiveData stationsResult = new MutableLiveData<>();
            // Stations are loaded in the background and delivered through the live result
            AppExecutors.getInstance().networkIO.execute(new StationLoader(stateName, stationsResult, countryCode));
            stationsResult.observe(this, new Observer() {
                @Override
                public final void onChanged(Object value) {
                    List stations = (List) value;
                    // A null or empty result only hides the loading view, so adapter stays null
                    // and the list controls stay inactive.
                    if (stations != null && stations.size() > 0) {
                        allStations.addAll(stations);
                        showStations(StateActivity.this, stations);
                        return;
                    }
                    // hide() alone is not relied on; the view is also made INVISIBLE so it keeps
                    // its space but is not drawn.
                    binding.loadingView.hide();
                    binding.loadingView.setVisibility(View.INVISIBLE);
                }
            });
        }
        // When ad-free, all ad setup is skipped and the container is set to GONE so it takes no
        // space.
        if (!AdFreeChecker.isAdFree()) {
            InterstitialAdManager.getInstance().show(this, "state");
            this.bannerView = new ATBannerView(this);
            bannerView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");
            bannerView.setAdRevenueListener(new AdRevenueListener(5, this));
            bannerView.setBannerAdListener(new BannerAdListener(this));
            // The width matches the parent. The height copies the container's layout height.
            binding.bannerContainer.addView(bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, binding.bannerContainer.getLayoutParams().height));
            binding.bannerContainer.setVisibility(View.VISIBLE);
            // Local extras give the banner its size: the full screen width in pixels and 60dp
            // converted to pixels by UIUtil.dpToPx.
            HashMap<String, Object> map = new HashMap<>();
            map.put("key_width", getResources().getDisplayMetrics().widthPixels);
            map.put("key_height", UIUtil.dpToPx(this, 60.0f));
            bannerView.setLocalExtra(map);
            bannerView.loadAd();
            // This return makes the GONE below run only on the ad-free path.
            return;
        }
        binding.bannerContainer.setVisibility(View.GONE);
    }

    /**
     * Hides the loading view, then builds a new adapter from the list, the shared layout manager
     * and the "by" extra. It replaces any earlier adapter, so each non-empty delivery resets the
     * list and any search or sort that was applied.
     */
    public static void showStations(StateActivity activity, List stations) {
        activity.binding.loadingView.hide();
        activity.binding.loadingView.setVisibility(View.INVISIBLE);
        String by = activity.getIntent().getStringExtra("by");
        StationAdapter adapter = new StationAdapter(activity, stations, activity.layoutManager, by);
        activity.adapter = adapter;
        activity.binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not stations or ads were loaded.
        this.disposables.clear();
        EventTracker.getInstance().logEvent("YOUR_PLACEMENT_ID");
        // Null on the ad-free path, where no banner was created.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Hides the loading indicator whenever the screen leaves view; onChanged hides it as well
        // once a result arrives.
        this.binding.loadingView.hide();
    }

    @Override
    public final void finish() {
        super.finish();
        // Applies only a fade-out to the closing screen, with no enter animation, on every finish,
        // including the one triggered by the up arrow.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Other items, and home after finish(), still go to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
