package com.fm.radio.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fm.radio.live.ui.main.MainActivity;

import fmradio.radiostation.livefm.musicradio.R;

import unnamed.AdFreeChecker;
import unnamed.PlayerItemBinding;

/**
 * The launcher screen. It waits for the app-open ad, which AdOpenManager shows on it and then closes
 * with finishSplash(); at the latest its timeout opens the main screen. Premium users go straight on.
 */
public class SplashActivity extends AppCompatActivity {
    public static final long AD_TIMEOUT_MS = 10_000L;

    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /** Set by AdOpenManager when its ad takes over the splash (or gives up and finishes it). */
    public boolean adTimeoutCancelled;
    public PlayerItemBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        if (AdFreeChecker.isAdFree()) {
            finishSplash();
            return;
        }
        timeoutHandler.postDelayed(() -> {
            if (!adTimeoutCancelled) {
                finishSplash();
            }
        }, AD_TIMEOUT_MS);
    }

    @Override
    public void onDestroy() {
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Opens the main screen and closes the splash, once. */
    public void finishSplash() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
