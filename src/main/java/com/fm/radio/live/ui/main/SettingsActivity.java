/*
 * Settings screen with a toolbar, an up arrow, system bars colored from the appTheme value in
 * MMKV, and rows whose taps go to listener objects built with this activity. onCreate fills in
 * current values from stored state: the language label from LocaleHelper and the auto-play switch
 * from the auto_play key. onResume decides whether the notification permission row appears. Any
 * path that closes the screen fades it out through the finish override.
 */
package com.fm.radio.live.ui.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.fm.radio.live.ui.AbstractMusicActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import unnamed.ActionClickListener;
import unnamed.ActivitySettingsBinding;
import unnamed.AutoPlayChangeListener;
import unnamed.CancelQuestionClickListener;
import androidx.databinding.DataBindingUtil;
import unnamed.LanguageClickListener;
import unnamed.LocaleHelper;
import unnamed.NavigateClickListener;
import unnamed.OpenPageClickListener;
import unnamed.RateClickListener;
import unnamed.RecommendClickListener;
import unnamed.RowClickListener;
import unnamed.ShortcutClickListener;

public class SettingsActivity extends AbstractMusicActivity {
    public int languageIndex;
    public ActivitySettingsBinding binding;

    @Override
    public final void finish() {
        // Every finish, including the one from the up arrow, swaps in a fade out as the exit
        // animation with no enter animation.
        super.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.setting);
        }

        // Only the exact value dark selects the dark branch; null or anything else gets the light
        // colors and a black arrow.
        String theme = MMKV.defaultMMKV().decodeString("appTheme");
        if (theme != null && theme.equals("dark")) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.dark_toolbar_gb)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.dark_toolbar_gb)
                    .navigationBarDarkIcon(false)
                    .titleBar(binding.titleBar)
                    .init();
            Drawable navigationIcon = binding.toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
        } else {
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

        binding.recommendItem.setOnClickListener(new RecommendClickListener(this));

        // The stored language index picks a label from language_options, so it must lie within
        // that array's bounds.
        binding.languageValue.setText(getResources().getStringArray(R.array.language_options)[LocaleHelper.getLanguageIndex(this)]);
        binding.languageItem.setOnClickListener(new LanguageClickListener(this, 0));

        // auto_play defaults to true when the key was never written.
        binding.autoPlaySwitch.setChecked(MMKV.defaultMMKV().decodeBool("auto_play", true));
        binding.autoPlaySwitch.setOnCheckedChangeListener(new AutoPlayChangeListener());
        binding.rateItem.setOnClickListener(new RateClickListener(this));

        binding.feedbackItem.setOnClickListener(new RowClickListener(2, this));

        // The version label is a fixed string, not read from the installed package.
        binding.versionText.setText("3.6.0");
        binding.updateRecordItem.setOnClickListener(new ActionClickListener(3, this));

        binding.notificationItem.setOnClickListener(new ShortcutClickListener(1, this));

        binding.permissionGuideItem.setOnClickListener(new NavigateClickListener(2, this));

        binding.privacyItem.setOnClickListener(new OpenPageClickListener(1, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // After finish, the up press still goes on to the superclass, because this branch does not
        // return true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so on older
        // versions the row is always hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // When the permission is not granted, the row shows with its switch off and a
                // click listener attached; when it is granted, the row is hidden. Because this
                // runs in onResume, a grant made in system settings shows once the user returns.
                binding.notificationPermissionItem.setVisibility(View.VISIBLE);
                binding.notificationPermissionSwitch.setChecked(false);
                binding.notificationPermissionItem.setOnClickListener(new CancelQuestionClickListener(this,1));
            }else binding.notificationPermissionItem.setVisibility(View.GONE);
        } else binding.notificationPermissionItem.setVisibility(View.GONE);
    }
}
