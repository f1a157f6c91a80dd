/*
 * Caches AnyThink native ads per placement ID, keeping one loader, the last loaded ad and one
 * listener per placement, while load and impression timestamps live in AdConfigManager's maps.
 * requestAd registers the listener, hands back any ready or cached ad at once, and starts a new
 * request when the cached ad is missing or stale. loadAd creates a loader and reports its outcome
 * to whichever listener is registered when the callback runs. A click discards the cached ad and
 * triggers a fresh request. Each loader is built with the public context field.
 */
package unnamed;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.fm.radio.live.ad.AdConfig;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;

public final class NativeAdCache
{
    public final HashMap<String, NativeAd> nativeAds = new HashMap<>();
    public final HashMap<String, ATNative> atNatives = new HashMap<>();
    public final HashMap<String, AdListener> listeners = new HashMap<>();
    public final HashMap<String, AdConfig> adConfigs = new HashMap<>();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile NativeAdCache instance;

    public Context context;

    /**
     * Checks without the lock on the common path, then again inside it, so racing threads create
     * only one instance.
     */
    public static NativeAdCache getInstance()
    {
        if (instance == null)
        {
            synchronized (NativeAdCache.class)
            {
                if (instance == null)
                {
                    instance = new NativeAdCache();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a loader, starts its request and stores it under the placement ID, which the
     * callbacks use to find it again.
     */
    public final void loadAd(final String placementId) {
        try {
            final ATNative atNative = new ATNative(context, placementId, new ATNativeNetworkListener() {
                @Override
                public final void onNativeAdLoaded() {
                    // Fetched from the map because the anonymous listener cannot reference the
                    // local still being initialised; a loader from a later loadAd call would be
                    // read instead.
                    final ATNative nativeAtNative = atNatives.get(placementId);
                    if (nativeAtNative != null) {
                        final NativeAd nativeAd = nativeAtNative.getNativeAd();
                        if (nativeAd != null) {
                            final AdConfigManager configManager = AdConfigManager.getInstance();
                            ((HashMap) configManager.loadTimes).put(placementId, System.currentTimeMillis());
                            nativeAds.put(placementId, nativeAd);
                            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                                @Override
                                public final void onAdImpressed(final ATNativeAdView nativeAdView, final ATAdInfo atAdInfo) {
                                    final AdConfigManager configManager = AdConfigManager.getInstance();
                                    ((HashMap) configManager.impressionTimes).put(placementId, System.currentTimeMillis());
                                }

                                @Override
                                public final void onAdClicked(final ATNativeAdView nativeAdView, final ATAdInfo atAdInfo) {
                                    // A clicked ad is not offered again: it is dropped along with
                                    // its impression stamp, and the new request reuses the stored
                                    // loader when one is present.
                                    nativeAds.remove(placementId);
                                    final AdConfigManager configManager = AdConfigManager.getInstance();
                                    ((HashMap) configManager.impressionTimes).remove(placementId);

                                    final ATNative nativeAtNative = atNatives.get(placementId);
                                    if (nativeAtNative != null) {
                                        nativeAtNative.makeAdRequest();
                                    } else {
                                        loadAd(placementId);
                                    }
                                }

                                @Override
                                public final void onAdVideoStart(final ATNativeAdView nativeAdView) {
                                }

                                @Override
                                public final void onAdVideoEnd(final ATNativeAdView nativeAdView) {
                                }

                                @Override
                                public final void onAdVideoProgress(final ATNativeAdView nativeAdView, final int i) {
                                }
                            });
                            // Looked up at callback time, so the result reaches the listener last
                            // registered by requestAd, or none.
                            final AdListener listener = listeners.get(placementId);
                            if (listener != null) {
                                listener.onAdLoaded(nativeAd);
                            }
                        }
                    }
                }

                @Override
                public final void onNativeAdLoadFail(final AdError adError) {
                    adError.getFullErrorInfo();
                    final AdListener listener = listeners.get(placementId);
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }
            });

            atNative.makeAdRequest();
            atNatives.put(placementId, atNative);
        } catch (final Exception e) {
            e.printStackTrace();
            final AdListener listener = listeners.get(placementId);
            if (listener != null) {
                listener.onAdFailed();
            }
        }
    }

    /**
     * Replaces any earlier listener for the placement; the new listener may get onAdLoaded now and
     * again when a later load completes.
     */
    public final void requestAd(final String placementId, final AdListener listener) {
        listeners.put(placementId, listener);
        final ATNative atNative = atNatives.get(placementId);
        if (atNative != null) {
            final ATAdStatusInfo atAdStatusInfo = atNative.checkAdStatus();
            if (atAdStatusInfo.isReady()) {
                final NativeAd nativeAd = atNative.getNativeAd();
                if (nativeAd != null) {
                    listener.onAdLoaded(nativeAd);
                }
            } else {
                final NativeAd nativeAd = nativeAds.get(placementId);
                if (nativeAd != null) {
                    listener.onAdLoaded(nativeAd);
                }

                final AdConfigManager configManager = AdConfigManager.getInstance();
                final AdConfig adConfig = (AdConfig) ((HashMap) configManager.adConfigs).get(placementId);
                final Long adLoadTime = (Long) ((HashMap) configManager.loadTimes).get(placementId);
                if (adConfig == null) {
                    Analytics.trackEvent("ParseAdConfigFailed");
                }
                // Without a config the defaults are one hour of cache time and a 25-second
                // impression window.
                final long cacheTime = adConfig == null ? 3600000L : adConfig.getCacheTime();
                final long impressionTime = adConfig == null ? 25000L : adConfig.getImpressionTime();
                // With no recorded load time, age is measured from 0, so the cached ad counts as
                // expired.
                final Long adLoadTimeToUse = adLoadTime == null ? 0L : adLoadTime;
                final Long adImpressionTime = (Long) ((HashMap) configManager.impressionTimes).get(placementId);
                // With no impression yet, the impression age is zero, so that test passes.
                final Long adImpressionTimeToUse = adImpressionTime == null ? System.currentTimeMillis() : adImpressionTime;

                // With the defaults, an ad loaded 10 minutes ago (600000 < 3600000) but first
                // shown 30 s ago (30000 > 25000) fails, so a new request starts unless one is
                // already loading; if shown 20 s ago, the ad is kept.
                final boolean canShowAd = (System.currentTimeMillis() - adLoadTimeToUse < cacheTime && System.currentTimeMillis() - adImpressionTimeToUse <= impressionTime);
                if (!canShowAd || nativeAd == null) {
                    if (!atAdStatusInfo.isLoading()) {
                        atNative.makeAdRequest();
                    }
                }
            }
        } else {
            // With no loader yet, any cached ad is delivered and loadAd creates a loader.
            final NativeAd nativeAd = nativeAds.get(placementId);
            if (nativeAd != null) {
                listener.onAdLoaded(nativeAd);
            }
            loadAd(placementId);
        }
    }

    /**
     * Only the listener is dropped; the loader and cached ad remain for the next requestAd.
     */
    public final void removeListener(String placementId)
    {
        listeners.remove(placementId);
    }
}
