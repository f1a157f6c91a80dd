package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/** Stand-in for the ad SDK's native ad load callbacks. */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
