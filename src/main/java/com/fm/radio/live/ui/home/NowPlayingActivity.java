/*
 * Shows a vertical list of stations for one country, taken from the intent's "countryCode" extra
 * or else the stored user country, both passed through CountryCodeUtils.normalize. onCreate sets
 * up the toolbar, status and navigation bar colours for the theme, the list and pull-to-refresh,
 * then starts a load. loadItems asks CountryStationLoader for stations and showItems hands the
 * result to the adapter. AppState.nowPlayingVisible is true from onCreate until onDestroy. The
 * adShown flag makes the interstitial show call happen at most once per activity instance: on
 * entry, or else on back or up.
 */
package com.fm.radio.live.ui.home;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fm.radio.live.ui.AbstractMusicActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;
import unnamed.AdFreeChecker;
import unnamed.AppState;
import unnamed.CountryCodeUtils;
import androidx.databinding.DataBindingUtil;
import unnamed.InsetsListener;
import unnamed.InterstitialAdManager;
import unnamed.NowPlayingAdapter;
import unnamed.NowPlayingBinding;
import unnamed.CountryStationLoader;
import androidx.core.view.ViewCompat;

public class NowPlayingActivity extends AbstractMusicActivity{

    public NowPlayingAdapter adapter;
    public String countryCode;
    public NowPlayingBinding binding;
    /**
     * Set after every show call; the back, up and entry paths all check or set it.
     */
    public boolean adShown = false; // 防止重复展示插屏

    @Override
    public final void onBackPressed() {
        // 在关闭页面时播放插屏广告（仅非付费/非已展示）
        if (!AdFreeChecker.isAdFree() && !adShown) {
            // The ad is requested before super.onBackPressed, which finishes the activity.
            InterstitialAdManager.getInstance().show(this, "now_playing_back");
            adShown = true;
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Resets the flag set in onCreate so other code no longer treats this screen as open.
        AppState.nowPlayingVisible = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标记当前页面为 NowPlaying
        AppState.nowPlayingVisible = true;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_now_playing);
        // Android 15+ 在 ConstraintLayout 上处理 insets
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Only on API 35 and above are window insets handled on the main layout.
            ViewCompat.setOnApplyWindowInsetsListener(
                    binding.mainLayout,
                    new InsetsListener(19)
            );
        }

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Any theme other than "dark", including null, gets the light bars and a black navigation
        // icon.
        if (themeName != null && themeName.equals("dark")) {
            ImmersionBar.with(NowPlayingActivity.this)
                    .statusBarColor(R.color.dark_toolbar_gb)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.dark_toolbar_gb)
                    .navigationBarDarkIcon(false)
                    .statusBarView(binding.statusBar)
                    .init();
            Drawable navigationIcon = binding.toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
        } else {
            ImmersionBar.with(NowPlayingActivity.this)
                    .statusBarColor(R.color.light_toolbar_gb)
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.light_toolbar_gb)
                    .navigationBarDarkIcon(true)
                    .statusBarView(binding.statusBar)
                    .init();
            Drawable navigationIcon = binding.toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            }
        }
        countryCode = CountryCodeUtils.normalize(getIntent().getStringExtra("countryCode"));
        if(TextUtils.isEmpty(countryCode)) {
            // Falls back to the stored user country when the intent gives no usable code.
            countryCode = CountryCodeUtils.normalize(MMKV.defaultMMKV().decodeString("user_country"));
        }
        adapter = new NowPlayingAdapter(this, countryCode);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Disabling change animations stops items from cross-fading when the adapter updates them
        // in place.
        if(binding.recyclerView.getItemAnimator() instanceof SimpleItemAnimator) ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        // A pull refresh passes true, which skips the full-screen loading view and asks the loader
        // to reload.
        binding.swipeRefresh.setOnRefreshListener(() -> loadItems(true));
        loadItems(false);

        // 第一次进入 Now Playing 时弹出一次插屏（仅非付费/非已展示）
        if (!AdFreeChecker.isAdFree() && InterstitialAdManager.getInstance().isReady()
                && !InterstitialAdManager.getInstance().hasShownThisSession()) {
            InterstitialAdManager.getInstance().show(this, "now_playing");
            adShown = true;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // Same rule as onBackPressed: ask for the ad once, then close the screen.
            if (!AdFreeChecker.isAdFree() && !adShown) {
                InterstitialAdManager.getInstance().show(this, "now_playing_back");
                adShown = true;
            }
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void loadItems(boolean forceRefresh){
        setLoading(!forceRefresh);
        // An empty normalized code skips the loader and goes straight to the empty state.
        if(CountryCodeUtils.normalize(countryCode).length() > 0){
            CountryStationLoader.getInstance().loadStations(countryCode, forceRefresh, new CountryStationLoader.Callback() {
                @Override
                public final void onStationsLoaded(ArrayList stations) {
                    showItems(stations);
                }
            });
        }else{
            showItems(null);
        }
    }

    public final void showItems(ArrayList stations){
        // setLoading hides the empty view, so it must run before the empty view is set below.
        setLoading(false);

        // A null or empty list both show the empty message; the list container stays visible
        // either way.
        boolean empty = stations == null || stations.isEmpty();
        binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.swipeRefresh.setVisibility(View.VISIBLE);
        adapter.updateStations(stations, countryCode);
    }

    public final void setLoading(boolean loading){
        // Resets the pull-to-refresh indicator and turns off pulling while the full-screen loading
        // view is shown.
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setEnabled(!loading);
        binding.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        binding.swipeRefresh.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
