package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdStandIn;

/**
 * Stand-in for the ad SDK's app-open (splash) ad: a load is answered later through the listener; a
 * shown ad reports shown, then dismissed.
 */
public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load("splash", placementId, () -> {
            ready = true;
            listener.onAdLoaded(false);
        }, listener::onNoAdError);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        AdStandIn.post(() -> listener.onAdShow(info));
        AdStandIn.post(() -> listener.onAdDismiss(info, new ATSplashAdExtraInfo()));
    }
}
