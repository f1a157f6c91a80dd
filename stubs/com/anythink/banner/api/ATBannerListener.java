package com.anythink.banner.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/** Stand-in for the ad SDK's banner callbacks. */
public interface ATBannerListener {
    void onBannerShow(ATAdInfo adInfo);

    void onBannerFailed(AdError adError);
}
