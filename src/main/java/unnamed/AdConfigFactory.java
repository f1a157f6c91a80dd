/*
 * Static helpers that delegate to the rewarded interstitial ad API and return its load-config and
 * show-config builders unchanged.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedInterstitialAdApi;

public final class AdConfigFactory {
    public static Ad.LoadConfigBuilder buildLoadConfig(RewardedInterstitialAdApi api) {
        return api.buildLoadAdConfig_2();
    }

    public static FullScreenAd.ShowConfigBuilder buildShowConfig(RewardedInterstitialAdApi api) {
        return api.buildShowAdConfig_2();
    }

}
