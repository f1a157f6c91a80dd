package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdStandIn;

/**
 * Stand-in for the ad SDK's native ad loader of one placement: a request is answered later; the
 * loaded ad is handed out once.
 */
public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private boolean loading;
    private NativeAd ad;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        loading = true;
        AdStandIn.load("native", placementId, () -> {
            loading = false;
            ad = new NativeAd(placementId);
            listener.onNativeAdLoaded();
        }, error -> {
            loading = false;
            listener.onNativeAdLoadFail(error);
        });
    }

    public NativeAd getNativeAd() {
        NativeAd loaded = ad;
        ad = null;
        return loaded;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, ad != null);
    }
}
