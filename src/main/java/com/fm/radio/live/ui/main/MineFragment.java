/*
 * Menu page whose rows open other screens through listener objects. onCreateView wires the rows,
 * and onResume decides which conditional rows are visible. The subscribe row hides when
 * AdFreeChecker reports ad-free. The battery row shows only on Android 8.0 or later, and only
 * while the app is not exempt from battery optimization.
 */
package com.fm.radio.live.ui.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fmradio.radiostation.livefm.musicradio.R;

import unnamed.AdFreeChecker;
import unnamed.BaseFragment;
import androidx.databinding.DataBindingUtil;
import unnamed.EntryClickListener;
import unnamed.FragmentMineBinding;
import unnamed.ItemClickListener;
import unnamed.LinkClickListener;
import unnamed.NavigateClickListener;
import unnamed.OpenPageClickListener;
import unnamed.OptionClickListener;
import unnamed.ShortcutClickListener;

public class MineFragment extends BaseFragment {

    public FragmentMineBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept across view recreations, so later calls return the same root and
        // only reattach the listeners.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        }

        binding.subscribeItem.setOnClickListener(new NavigateClickListener(0, this));

        binding.settingsItem.setOnClickListener(new OpenPageClickListener(0, this));

        binding.feedbackItem.setOnClickListener(new EntryClickListener(0, this));

        binding.premiumItem.setOnClickListener(new OptionClickListener(1, this));

        binding.widgetsItem.setOnClickListener(new ItemClickListener(1, this));

        binding.contactItem.setOnClickListener(new LinkClickListener(this, 1));

        return binding.root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so a change made on another screen shows when the user returns.
        if (AdFreeChecker.isAdFree()) {
            binding.subscribeItem.setVisibility(View.GONE);
        } else {
            binding.subscribeItem.setVisibility(View.VISIBLE);
        }
        // Without a context the battery row keeps whatever visibility it had before.
        if (getContext() == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            // A missing PowerManager counts as not exempt, so the row is shown. Its click listener
            // is attached only when the row is shown.
            if (pm != null && pm.isIgnoringBatteryOptimizations(getContext().getPackageName())) {
                binding.batteryOptimizationItem.setVisibility(View.GONE);
            } else {
                binding.batteryOptimizationItem.setVisibility(View.VISIBLE);
                binding.batteryOptimizationItem.setOnClickListener(new ShortcutClickListener(0, this));
            }
        } else {
            binding.batteryOptimizationItem.setVisibility(View.GONE);
        }
    }
}
