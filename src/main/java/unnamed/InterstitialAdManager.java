package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The full-screen interstitial shown on entering and leaving the list screens and on returns from the
 * background: one ad per placement, preloaded, shown when ready and not blocked, reloaded after it
 * closes. Premium users get none.
 */
public final class InterstitialAdManager {
    public static final String PLACEMENT_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    static InterstitialAdManager instance;

    public final Map<String, AdHolder> adHolders = new HashMap<>();
    /** True from show until the ad closes. */
    public boolean showing;
    public boolean shownThisSession;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /** One placement's ad and whether a load is running. */
    public static class AdHolder {
        public ATInterstitial interstitial;
        public boolean loading;
    }

    /** Starts a load unless the user is premium or an ad is loaded or loading. */
    public synchronized void preload(Context context, String reason) {
        if (AdFreeChecker.isAdFree()) {
            return;
        }
        AdHolder holder = adHolders.get(PLACEMENT_ID);
        if (holder == null) {
            holder = new AdHolder();
            holder.interstitial = new ATInterstitial(context.getApplicationContext(), PLACEMENT_ID);
            holder.interstitial.setAdListener(new HolderListener(holder));
            adHolders.put(PLACEMENT_ID, holder);
        }
        if (!holder.loading && !holder.interstitial.isAdReady()) {
            holder.loading = true;
            holder.interstitial.load();
        }
    }

    public synchronized boolean isReady() {
        AdHolder holder = adHolders.get(PLACEMENT_ID);
        return holder != null && holder.interstitial.isAdReady();
    }

    /** A full-screen ad is on screen, or the last one was shown too recently. */
    public synchronized boolean isBlocked() {
        return showing || !AdTimingState.isBackgroundReturnAllowed();
    }

    public synchronized boolean hasShownThisSession() {
        return shownThisSession;
    }

    /** Shows the ad on the activity when it is ready and nothing blocks it; otherwise loads one. */
    public synchronized void show(Activity activity, String scene) {
        if (AdFreeChecker.isAdFree()) {
            return;
        }
        if (!isReady() || isBlocked()) {
            preload(activity, scene);
            return;
        }
        showing = true;
        shownThisSession = true;
        adHolders.get(PLACEMENT_ID).interstitial.show(activity);
    }

    /** Keeps the holder's state and the shared frequency cap in step with the SDK's callbacks. */
    private final class HolderListener implements ATInterstitialListener {
        private final AdHolder holder;

        HolderListener(AdHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onInterstitialAdLoaded() {
            synchronized (InterstitialAdManager.this) {
                holder.loading = false;
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            synchronized (InterstitialAdManager.this) {
                holder.loading = false;
            }
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo adInfo) {
            synchronized (AdTimingState.class) {
                AdTimingState.lastShowRealtime = SystemClock.elapsedRealtime();
                AdTimingState.lastShowType = 2;
            }
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo adInfo) {
            synchronized (InterstitialAdManager.this) {
                showing = false;
                holder.loading = true;
                holder.interstitial.load();
            }
        }
    }
}
