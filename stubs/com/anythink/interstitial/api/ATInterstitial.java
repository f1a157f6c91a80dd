package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdStandIn;

/**
 * Stand-in for the ad SDK's full-screen interstitial of one placement: a load is answered later; a
 * shown ad reports shown, then closed.
 */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load("interstitial", placementId, () -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        }, error -> listener.onInterstitialAdLoadFail(error));
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Unlike the SDK's full-screen ad, this displays nothing: shown and closed are posted
     * together, with no user action between them.
     */
    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        AdStandIn.post(() -> listener.onInterstitialAdShow(info));
        AdStandIn.post(() -> listener.onInterstitialAdClose(info));
    }
}
