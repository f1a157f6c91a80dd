/*
 * Screen listing the stations of one genre, named by the "genre" intent extra. onCreate sets up
 * the toolbar and theme-coloured system bars, a RecyclerView whose grid toggles between one and
 * four columns, and a search box that filters the adapter; it then starts a background genre load
 * and observes GenresRepository.genres, building a StationAdapter through showGenres on the first
 * non-empty result. Without ad-free status it shows an interstitial on entry when one is ready, at
 * most one on leaving by back or up, and loads a banner. GenreSortListener later sorts the same
 * adapter's stations.
 */
package com.fm.radio.live.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.utils.UIUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.anythink.banner.api.ATBannerView;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.ActionBar;
import unnamed.ActionClickListener;
import unnamed.AdFreeChecker;
import unnamed.AppExecutors;
import unnamed.BannerAdListener;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import unnamed.ResourceHolder;
import unnamed.EventTracker;
import unnamed.GenresRepository;
import unnamed.InterstitialAdManager;
import androidx.core.graphics.Insets;
import unnamed.LoadGenresTask;
import unnamed.AdRevenueListener;
import unnamed.SearchEditorListener;
import unnamed.SearchViewModel;
import unnamed.StationAdapter;
import unnamed.ActivityStationListBinding;
import androidx.core.view.ViewCompat;

public class GenresActivity extends AbstractMusicActivity {
    public ActivityStationListBinding binding;
    public GridLayoutManager layoutManager;
    /**
     * Stays null until a non-empty result arrives; the search, clear, view-mode and sort handlers
     * all check for null.
     */
    public StationAdapter adapter;
    public final ArrayList<Station> genreList = new ArrayList<>();
    public SearchViewModel viewModel;
    /**
     * Set once any interstitial is shown from this screen, so no further one is shown on leaving.
     */
    public boolean adShown = false;
    public ATBannerView bannerView;
    /**
     * Cleared in onDestroy.
     */
    public final ResourceHolder disposables = new ResourceHolder(0);

    /**
     * Hides the loading view and installs a new adapter; it takes the shared layoutManager and
     * passes the "by" extra through unchanged.
     */
    public static void showGenres(GenresActivity activity, List<Station> genres) {
        activity.binding.loadingView.hide();
        activity.binding.loadingView.setVisibility(View.INVISIBLE);
        activity.adapter = new StationAdapter(activity, genres, activity.layoutManager, activity.getIntent().getStringExtra("by"));
        activity.binding.recyclerView.setAdapter(activity.adapter);
    }

    @Override
    public final void finish() {
        super.finish();
        // Exit plays a fade-out with no enter animation for the screen underneath.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public final void onBackPressed() {
        // Allows at most one interstitial per screen visit. adShown is also set when the
        // entry interstitial shows in onCreate, so leaving after that shows none.
        if (!AdFreeChecker.isAdFree() && !adShown) {
            InterstitialAdManager.getInstance().show(this, "genres_back");
            adShown = true;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil inflates the layout and sets it as content, returning the generated
        // binding used below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_station_list);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The root is padded by the system bar insets on the left, right and bottom; the top
            // stays 0 because ImmersionBar's titleBar call below offsets the title bar view for
            // the status bar.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, (view, insets) -> {
                Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
                view.setPadding(bars.left, 0, bars.right, bars.bottom);
                return insets;
            });
        }

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }

        // Dark theme uses dark bars with light icons and a white back arrow; any other value uses
        // light bars, dark icons and a black arrow.
        String theme = MMKV.defaultMMKV().decodeString("appTheme");
        if (theme != null && theme.equals("dark")) {
            ImmersionBar.with(this)
                                  .statusBarColor(R.color.dark_toolbar_gb)
                                  .statusBarDarkFont(false)
                                  .navigationBarColor(R.color.dark_toolbar_gb)
                                  .navigationBarDarkIcon(false)
                                  .titleBar(binding.titleBarView)
                                  .init();
            binding.toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            ImmersionBar.with(this)
                                  .statusBarColor(R.color.light_toolbar_gb)
                                  .statusBarDarkFont(true)
                                  .navigationBarColor(R.color.light_toolbar_gb)
                                  .navigationBarDarkIcon(true)
                                  .titleBar(binding.titleBarView)
                                  .init();
            binding.toolbar.getNavigationIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        }

        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);

        // Span count 1 shows a list; the view-mode button switches between 1 and 4.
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
                if (adapter != null) {
                    // Filtering runs on each keystroke; text typed before the adapter exists is
                    // not applied to it.
                    adapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.clearButton.setOnClickListener(v -> {
            binding.searchInput.setText("");
            if (adapter != null) {
                adapter.getFilter().filter("");
            }
        });
        binding.searchButton.setOnClickListener(new ActionClickListener(0, this));
        binding.viewModeButton.setOnClickListener(v -> {
            if (adapter != null) {
                // For example, at span 1 a tap sets 4 columns and shows the list icon for
                // switching back; at 4 it returns to 1 and shows the grid icon.
                if (layoutManager.getSpanCount() == 1) {
                    layoutManager.setSpanCount(4);
                    binding.viewModeButton.setImageResource(R.drawable.ic_view_list_24);
                } else {
                    layoutManager.setSpanCount(1);
                    binding.viewModeButton.setImageResource(R.drawable.ic_grid_view_24);
                }
                // Items are rebound so each one picks up the new column layout.
                adapter.notifyDataSetChanged();
            }
        });

        String genreName = getIntent().getStringExtra("genre");
        GenresRepository repository = GenresRepository.instance;
        // A new list, so the genre shown before is not replayed while this one loads.
        repository.genres = new MutableLiveData<>();
        // The load runs on the disk executor; its result arrives through the observer below, which
        // LiveData calls only while this activity is started and drops on destroy.
        AppExecutors.getInstance().diskIO.execute(new LoadGenresTask(repository, 1, genreName));
        repository.genres.observe(this, result -> {
            List<Station> genres = (List<Station>) result;
            // A null or empty result only hides the loading view, leaving adapter null.
            if (genres != null && genres.size() > 0) {
                showGenres(GenresActivity.this, genres);
            } else {
                binding.loadingView.hide();
                binding.loadingView.setVisibility(View.INVISIBLE);
            }
        });

        if (!AdFreeChecker.isAdFree()) {
            // The entry interstitial shows only when one is ready and not blocked; otherwise
            // adShown stays false and leaving may still show one.
            if (InterstitialAdManager.getInstance().isReady() && !InterstitialAdManager.getInstance().isBlocked()) {
                InterstitialAdManager.getInstance().show(this, "genres");
                adShown = true;
            }

            bannerView = new ATBannerView(this);
            bannerView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");
            bannerView.setAdRevenueListener(new AdRevenueListener(1, this));
            bannerView.setBannerAdListener(new BannerAdListener(this));
            // The banner fills the width and takes its height from the container's layout height.
            binding.bannerContainer.addView(bannerView, new FrameLayout.LayoutParams(
                                                                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                                                                            binding.bannerContainer.getLayoutParams().height));
            binding.bannerContainer.setVisibility(View.VISIBLE);
            Map<String, Object> extra = new HashMap<>();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            // The banner is told the screen width in pixels and a 60 dp height converted to
            // pixels.
            extra.put("key_width", width);
            extra.put("key_height", UIUtil.dpToPx(this, 60.0F));
            bannerView.setLocalExtra(extra);
            bannerView.loadAd();
        } else {
            // Ad-free users get no banner space at all.
            binding.bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        disposables.clear();
        EventTracker.getInstance().logEvent("YOUR_PLACEMENT_ID");
        if (bannerView != null) {
            // bannerView is only created when ads are on, hence the null check.
            bannerView.destroy();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow follows the same once-per-visit interstitial rule as the back button
            // before finishing.
            if (!AdFreeChecker.isAdFree() && !adShown) {
                InterstitialAdManager.getInstance().show(this, "genres_back");
                adShown = true;
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops the loading animation whenever the screen is no longer visible.
        binding.loadingView.hide();
    }
}
