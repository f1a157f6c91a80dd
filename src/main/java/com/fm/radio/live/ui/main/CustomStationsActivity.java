/*
 * Hosts CustomStationListFragment under a toolbar that has an up arrow and the custom station
 * title. onCreate colors the status bar, navigation bar and arrow from the appTheme value in the
 * default MMKV store, then adds the fragment only on a fresh start. onOptionsItemSelected closes
 * the screen when the arrow is tapped.
 */
package com.fm.radio.live.ui.main;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fm.radio.live.ui.AbstractMusicActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import unnamed.ActivityCustomStationsBinding;
import unnamed.CustomStationListFragment;
import androidx.databinding.DataBindingUtil;

public class CustomStationsActivity extends AbstractMusicActivity {

    public ActivityCustomStationsBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_stations);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.custom_station);
        }

        // Only the exact value dark selects the dark colors; a missing key or any other value
        // falls to the light branch.
        String theme = MMKV.defaultMMKV().decodeString("appTheme");
        if (theme != null && theme.equals("dark")) {
            // titleBar hands the header view to ImmersionBar so it sits clear of the status bar.
            // Light font and icons suit the dark bar color.
            ImmersionBar.with(this)
                    .statusBarColor(R.color.dark_toolbar_gb)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.dark_toolbar_gb)
                    .navigationBarDarkIcon(false)
                    .titleBar(binding.titleBar)
                    .init();
            // The arrow is tinted white to contrast with the dark bar; a toolbar without a
            // navigation icon is left alone.
            Drawable navigationIcon = binding.toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
        } else {
            // Dark font and icons for the light bar, with the arrow tinted black below.
            ImmersionBar.with(this)
                    .statusBarColor(R.color.light_toolbar_gb)
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.light_toolbar_gb)
                    .navigationBarDarkIcon(true)
                    .titleBar(binding.titleBar)
                    .init();
            Drawable navigationIcon = binding.toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            }
        }

        // On recreation the fragment manager restores the earlier fragment, so adding one again is
        // skipped to keep it and its state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new CustomStationListFragment();
            fragment.setArguments(new Bundle());
            // Replaces whatever is in the container
            transaction.replace(R.id.fragment_container, fragment);
            // A state loss is not allowed, so this must not run after state is saved.
            transaction.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity and returns true to consume the event; other items go
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
