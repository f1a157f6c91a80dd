/*
 * Shows a list of radio stations that can be searched, with a text filter, a filter dialog, a
 * toggle between list and grid, and ads. The stations come from a country source or from a local
 * JSON file. onCreate wires up the views and starts one load path, and each path ends in
 * showStations, which sets the result label and count and installs a new adapter. The text, clear,
 * filter and toggle handlers do nothing until that adapter exists, so they depend on showStations
 * having run. backAdShown is shared by onCreate, onBackPressed and the home button, so this class
 * makes at most one interstitial show call per activity instance.
 */
package com.fm.radio.live.ui.main.search;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.AbstractMusicActivity;
import com.fm.radio.live.ui.utils.UIUtil;
import com.anythink.banner.api.ATBannerView;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.app.ActionBar;
import unnamed.ActivitySearchBinding;
import unnamed.AdFreeChecker;
import unnamed.AdRevenueListener;
import unnamed.AppConstants;
import unnamed.AppExecutors;
import unnamed.BannerAdListener;
import unnamed.CountryCodes;
import unnamed.CountryRepository;
import androidx.databinding.DataBindingUtil;
import unnamed.EventTracker;
import unnamed.FilterResultCallback;
import com.gyf.immersionbar.ImmersionBar;
import unnamed.IndexedClickListener;
import unnamed.InterstitialAdManager;
import androidx.core.graphics.Insets;
import unnamed.ResourceHolder;
import unnamed.SearchEditorListener;
import unnamed.SearchViewModel;
import unnamed.StationAdapter;
import unnamed.StationFilter;
import unnamed.StationSearchTask;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class SearchActivity extends AbstractMusicActivity {
    public ActivitySearchBinding binding;

    /**
     * Created only for users who are not ad-free; it stays null otherwise, which onDestroy checks
     * before destroying it.
     */
    public ATBannerView bannerView;

    /**
     * Each list that a load path passes to showStations is appended here, while the adapter is
     * built from the passed list itself.
     */
    public final ArrayList stations = new ArrayList<>();
    /**
     * Null until the first showStations call; the text watcher, clear button, layout toggle and
     * FilterDialogListener skip their work while it is null.
     */
    public StationAdapter adapter;

    public GridLayoutManager layoutManager;
    public SearchViewModel viewModel;
    public boolean backAdShown = false;
    /**
     * Position last chosen in the filter dialog, written by FilterDialogListener.
     */
    public int selectedFilterIndex;
    /**
     * Released through clear() in onDestroy.
     */
    public final ResourceHolder disposables = new ResourceHolder(0);

    @Override
    public void finish() {
        super.finish();
        // The next screen gets no enter animation and this one fades out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // The back ad is skipped for ad-free users or when an interstitial was already shown from
        // this screen, and back navigation goes on either way.
        if (!AdFreeChecker.isAdFree() && !backAdShown) {
            InterstitialAdManager.getInstance().show(SearchActivity.this, "search_back");
            backAdShown = true;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);

        // From API 35 the root view pads itself for the system bars on the left, right and bottom
        // only, leaving its top padding at zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, (view, windowInsets) -> {
                    Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                    view.setPadding(insets.left, 0, insets.right, insets.bottom);
                    return windowInsets;
            });
        }
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.show();
        }

        // Only the exact value "dark" under "appTheme" picks dark bars and a white navigation
        // icon; null or any other value gives the light style with a black icon.
        String theme = MMKV.defaultMMKV().decodeString("appTheme");
        if (theme != null && theme.equals("dark")) { // dark
            ImmersionBar.with(this).statusBarColor(R.color.dark_toolbar_gb).statusBarDarkFont(false)
                    .navigationBarColor(R.color.dark_toolbar_gb).navigationBarDarkIcon(false).titleBar(binding.contentView)
                    .init();
            binding.toolbar.getNavigationIcon().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        } else { // light
            ImmersionBar.with(this).statusBarColor(R.color.light_toolbar_gb).statusBarDarkFont(true)
                    .navigationBarColor(R.color.light_toolbar_gb).navigationBarDarkIcon(true).titleBar(binding.contentView)
                    .init();
            binding.toolbar.getNavigationIcon().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.SRC_IN);
        }

        // The remote search path hands this ViewModel to StationSearchTask and then observes its
        // searchResults.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);


        // Starts as a one-column list; the toggle switches the span count between 1 and 4.
        layoutManager = new GridLayoutManager(this, 1);
        binding.recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.searchInput.setOnEditorActionListener(new SearchEditorListener(this));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change builds a fresh StationFilter on the current adapter and reports
                // through FilterResultCallback.
                if (adapter != null) {
                    new StationFilter(adapter).filter(s.toString(), new FilterResultCallback(SearchActivity.this));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.clearButton.setOnClickListener(v -> {
            binding.searchInput.setText("");
            if (adapter != null) {
                new StationFilter(adapter).filter("", new FilterResultCallback(this));
            }
        });

        binding.filterButton.setOnClickListener(new IndexedClickListener(2, this));

        binding.layoutToggleButton.setOnClickListener(v -> {
            if (adapter != null) {
                // Example: a span count of 1 becomes 4 and the button shows the list icon; any
                // other count goes back to 1 with the grid icon. The adapter is then notified so
                // every item rebinds after the change.
                if (layoutManager.getSpanCount() == 1) {
                    layoutManager.setSpanCount(4);
                    binding.layoutToggleButton.setImageResource(R.drawable.ic_view_list_24);
                } else {
                    layoutManager.setSpanCount(1);
                    binding.layoutToggleButton.setImageResource(R.drawable.ic_grid_view_24);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The saved "user_country" value picks the source: empty or missing loads the local JSON
        // file, a value that CountryRepository.isValidCountry rejects goes to a search on the
        // network executor, and a value it accepts is read from CountryRepository.
        String country = MMKV.defaultMMKV().decodeString("user_country");
        if (!TextUtils.isEmpty(country)) {
            if (!CountryRepository.isValidCountry(country)) {
                AppExecutors.getInstance().networkIO.execute(new StationSearchTask(viewModel, country, 1, false));
                // Both observers are tied to this activity's lifecycle; a null or empty result
                // falls back to loadLocalStations.
                viewModel.searchResults.observe(this, result -> {
                    List listResource = (List) result;
                    if (listResource != null && listResource.size() > 0) {
                        stations.addAll(listResource);
                        showStations(listResource);
                    } else {
                        loadLocalStations();
                    }
                });
            } else {
                CountryRepository.INSTANCE.getStations(country).observe(this, result -> {
                    List listResource = (List) result;
                    if (listResource != null && listResource.size() > 0) {
                        stations.addAll(listResource);
                        showStations(listResource);
                    } else {
                        loadLocalStations();
                    }
                });
            }
        } else {
            loadLocalStations();
        }

        // On entry, an interstitial is shown only if one is ready and none is already on screen,
        // and backAdShown is set so that leaving does not show a second one.
        if (!AdFreeChecker.isAdFree()) {
            InterstitialAdManager adManager = InterstitialAdManager.getInstance();
            if (adManager.isReady()) {
                if (!adManager.showing) {
                    InterstitialAdManager.getInstance().show(this, "search");
                    backAdShown = true;
                }
            }
            this.bannerView = new ATBannerView(this);
            bannerView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");
            bannerView.setAdRevenueListener(new AdRevenueListener(3, this));
            bannerView.setBannerAdListener(new BannerAdListener(this));

            // The banner fills the container's width and takes the height already set in the
            // container's layout params.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    binding.bannerContainer.getLayoutParams().height);
            binding.bannerContainer.addView(bannerView, params);
            binding.bannerContainer.setVisibility(View.VISIBLE);

            HashMap<String, Object> hashMap = new HashMap<>();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            hashMap.put("key_width", dm.widthPixels);
            // The width sent as an extra is the raw screen width in pixels, and the height comes
            // from 60dp passed through UIUtil.dpToPx.
            hashMap.put("key_height", UIUtil.dpToPx(this, 60.0F));
            bannerView.setLocalExtra(hashMap);
            bannerView.loadAd();
        } else {
            // Ad-free users see no banner container, and bannerView stays null.
            binding.bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        EventTracker.getInstance().logEvent("YOUR_PLACEMENT_ID");
        if (bannerView != null) bannerView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!AdFreeChecker.isAdFree() && !backAdShown) {
                InterstitialAdManager.getInstance().show(SearchActivity.this, "search_back");
                backAdShown = true;
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The loading indicator is hidden whenever the screen stops, even if a load is still
        // pending.
        binding.loadingView.hide();
    }

    /**
     * Picks a JSON file named after the system language's English name in lowercase; for example,
     * a German system reads DATA_DIR plus "german.json". If that file is missing, it uses the
     * default file. A null result leaves both the list and the screen unchanged, so the loading
     * view stays.
     */
    public final void loadLocalStations() {
        String displayLanguage = Resources.getSystem().getConfiguration().locale.getDisplayLanguage(Locale.ENGLISH);
        String fileName = AppConstants.DATA_DIR + displayLanguage.toLowerCase() + ".json";
        List<Station> stations = null;
        if (new File(fileName).exists()) {
            stations = UIUtil.loadStations(fileName);
        } else {
            stations = UIUtil.loadStations(AppConstants.DEFAULT_STATIONS_FILE);
        }
        if (stations != null) {
            this.stations.addAll(stations);
            showStations(stations);
        }
    }

    /**
     * Hides the loader, then hides the result header for a null or empty list or fills in the
     * label and count. In every case it installs a new StationAdapter for the list, replacing any
     * earlier one.
     */
    public final void showStations(List<Station> stationList) {
        binding.loadingView.hide();
        binding.loadingView.setVisibility(View.INVISIBLE);
        int count = stationList == null ? 0 : stationList.size();
        if (count == 0) {
            binding.resultContainer.setVisibility(View.GONE);
        } else {
            String singleCountry = null;
            String singleCountryCode = null;
            boolean ok = true;

            // The label shows a country only when all stations share it
            if (stationList != null) {
                // Null stations and blank fields are skipped, and values are compared after
                // trimming and without regard to case. Example: "Spain", " spain " and "" keep ok
                // true with singleCountry "Spain", while a later "France" sets ok to false and
                // ends the loop.
                for (Station s : stationList) {
                    if (s == null) continue;
                    String c = s.getCountry() == null ? "" : s.getCountry().trim();
                    if (!TextUtils.isEmpty(c)) {
                        if (singleCountry == null) {
                            singleCountry = c;
                        } else if (!singleCountry.equalsIgnoreCase(c)) {
                            ok = false;
                            break;
                        }
                    }
                    // Codes are checked apart from names, so stations can agree on the country
                    // name and still clear ok by having different codes.
                    String code = s.getCountrycode() == null ? "" : s.getCountrycode().trim();
                    if (!TextUtils.isEmpty(code)) {
                        if (singleCountryCode == null) {
                            singleCountryCode = code;
                        } else if (!singleCountryCode.equalsIgnoreCase(code)) {
                            ok = false;
                            break;
                        }
                    }
                }
            }

            String filterLabel = "";
            // Order of choice: mixed values give no label, then a shared name, then a name derived
            // from a shared code, and with neither, the name for the saved "user_country". For
            // example, stations that all carry code "de" and no name get toCountryName("de").
            if (!ok) {
                filterLabel = "";
            } else if (!TextUtils.isEmpty(singleCountry)) {
                filterLabel = singleCountry;
            } else if (!TextUtils.isEmpty(singleCountryCode)) {
                filterLabel = toCountryName(singleCountryCode);
            } else {
                String saved = MMKV.defaultMMKV().decodeString("user_country");
                filterLabel = toCountryName(saved);
            }

            // An empty label, as in the mixed case or when there is no saved country, shows the
            // all-stations string instead.
            if (TextUtils.isEmpty(filterLabel)) {
                binding.filterLabel.setText(R.string.all_stations);
            } else {
                binding.filterLabel.setText(filterLabel);
            }

            updateResultCount(count);
            binding.resultContainer.setVisibility(View.VISIBLE);
        }
        // getStringExtra yields null when the launching intent has no "by" extra, and that null
        // goes to the adapter unchanged.
        adapter = new StationAdapter(this, stationList, layoutManager, getIntent().getStringExtra("by"));
        binding.recyclerView.setAdapter(adapter);
    }

    public final void updateResultCount(int count) {
        binding.resultCountView.setText(getString(R.string.station_results_count, count));
    }

    /**
     * Looks up the trimmed, uppercased code in CountryCodes.NAMES, then falls back to the English
     * display name of a Locale that has only a region, and finally to the uppercased code itself;
     * empty or null input gives "". Example: " us " becomes "US", and if NAMES lacks that key,
     * Locale("", "US") gives "United States".
     */
    public static String toCountryName(String code) {
        if (TextUtils.isEmpty(code)) return "";
        // Uppercasing with Locale.US keeps the key free of locale-specific case rules such as the
        // Turkish dotless i.
        String key = code.trim().toUpperCase(java.util.Locale.US);
        String name = CountryCodes.NAMES.get(key);
        if (TextUtils.isEmpty(name)) {
            Locale locale = new Locale("", key);
            name = locale.getDisplayCountry(Locale.ENGLISH);
        }
        return TextUtils.isEmpty(name) ? key : name;
    }
}
