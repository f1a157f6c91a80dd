/*
 * Manages the splash ad's lifecycle: loading it, treating it as stale after four hours, and
 * showing it at launch or on return from background. Three sources feed it: activity callbacks
 * track the current SplashActivity and an ordered stack of the app's activities, process lifecycle
 * callbacks flag background and foreground transitions, and the splash SDK listener reports load,
 * show and dismiss. Showing follows a fixed order: reserveForShow checks readiness and frequency
 * and takes the slot, showAd rechecks and calls the SDK, and onAdShow or reportShowSkipped
 * releases the reservation. Failed loads retry through scheduleRetry, and each step logs through
 * AdAnalytics.
 */
package com.fm.radio.live.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.widget.FrameLayout;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.ui.SplashActivity;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import unnamed.AdAnalytics;
import unnamed.AdFreeChecker;
import unnamed.AdTimingState;
import unnamed.DelayedShowRunnable;
import unnamed.EventTracker;
import unnamed.InterstitialAdManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import unnamed.ShowTimeoutRunnable;
import unnamed.SplashRetryRunnable;

/**
 * 加载和展示开屏广告
 */
public class AdOpenManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver, ATSplashAdListener {

    public final FmApp app;
    /**
     * Set true in onStop when the whole process goes to background and cleared at the end of
     * onStart. During onStart it therefore separates a return from background from a fresh launch.
     */
    public boolean fromBackground;
    /**
     * Holds the app's own started activities in start order, with the most recently started last.
     * Entries leave only when their activity is destroyed.
     */
    public final LinkedList activityStack;

    /**
     * 广告加载成功时间
     */
    public long lastLoadTime = 0;

    /**
     * 上次展示时间
     */
    public long lastShowTime = 0;

    /**
     * 广告是否已 reserved
     */
    public boolean adReserved = false;

    /**
     * 跟踪是不是从后台返回
     */
    public boolean reservedFromBackground = false;

    /**
     * Incremented on each successful reservation. showAd passes the current value to the delayed
     * ShowTimeoutRunnable as the expected count.
     */
    public int showCount = 0;

    /**
     * Set by reserveForShow to "splash" or "background_return", and reset to "unknown" once a show
     * ends or is skipped. It labels analytics for the current attempt.
     */
    public String adTrigger = "unknown";

    /**
     * Remembers why the current load began, so the later load callbacks can report it.
     */
    public String loadReason = "fetch";

    /** 失败重试计数（onNoAdError / onAdLoadTimeout 共用） */
    public int retryCount = 0;

    /** 没有 SplashActivity 时的重试次数 */
    public int noActivityRetries = 0;

    /**
     * Created without a Looper argument, it posts to the looper of the thread that constructs this
     * manager.
     */
    public final Handler mainHandler = new Handler();
    /**
     * One shared instance, so onActivityDestroyed can cancel a pending retry by identity.
     */
    public final SplashRetryRunnable retryRunnable = new SplashRetryRunnable(0, this);

    public ATSplashAd splashAd;
    public SplashActivity splashActivity;

    public boolean loading = false;
    /** 开屏广告放弃加载（重试耗尽），直接进入主界面 */
    public boolean loadGaveUp = false;

    /**
     * Static, so it is shared by every instance. reserveForShow sets it before the SDK shows
     * anything, which makes canShowAd refuse overlapping attempts.
     */
    public static boolean adShowing = false;

    /**
     * Registration happens here, so the manager receives activity and process callbacks as soon as
     * it is constructed.
     */
    public AdOpenManager(FmApp fmApp) {
        activityStack = new LinkedList();
        this.app = fmApp;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Losing the splash screen cancels a pending retry and clears the give-up flag and
        // counter, so the next splash launch gets a fresh set of load attempts.
        if (activity instanceof SplashActivity) {
            mainHandler.removeCallbacks(retryRunnable);
            splashActivity = null;
            loadGaveUp = false;
            retryCount = 0;
        }
        activityStack.remove(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * 记录 SplashActivity，并维护本应用 Activity 堆栈
     *
     * @param activity 堆栈 activity
     */
    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity instanceof SplashActivity) {
            splashActivity = (SplashActivity) activity;
        }
        Package activityPackage = activity.getClass().getPackage();
        // Only activities whose package name contains "fm.radio" are tracked, which keeps
        // activities from other packages out of the stack.
        if (activityPackage != null && activityPackage.getName().contains("fm.radio")) {
            // Removing before adding moves an already-tracked activity to the end instead of
            // storing it twice.
            activityStack.remove(activity);
            activityStack.add(activity);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    /**
     * ATSplashAdListener 开屏广告监听回调
     */
    @Override
    public final void onAdClick(ATAdInfo adInfo) {
    }

    /**
     * 开屏完成
     */
    @Override
    public final void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo extraInfo) {
        // 先关闭 SplashActivity 返回主界面
        if (splashActivity != null) {
            splashActivity.finishSplash();
        }
        AdAnalytics.logEvent(app, "fullscreen_ad_close", AdAnalytics.buildParams("open_ad", adTrigger, "YOUR_SPLASH_PLACEMENT_ID", false));

        adReserved = false;
        reservedFromBackground = false;
        adShowing = false;
        adTrigger = "unknown";

        // Reloading right after dismissal lets an ad be ready for the next launch or return.
        loadAd();
    }

    @Override
    public final void onAdLoadTimeout() {
        loading = false;
        HashMap params = AdAnalytics.buildParams("open_ad", "splash", "YOUR_SPLASH_PLACEMENT_ID", false);
        params.put("reason", AdAnalytics.normalizeReason(loadReason));
        AdAnalytics.logEvent(app, "fullscreen_ad_load_timeout", params);
        // Timeouts and no-fill errors share one retry path and counter.
        scheduleRetry();
    }

    /**
     * 加载成功
     */
    @Override
    public final void onAdLoaded(boolean isTimeout) {
        loading = false;
        // A successful load restores the single retry allowed when there is no splash screen.
        noActivityRetries = 0;
        // isAdReady counts its four-hour window from this moment.
        lastLoadTime = new Date().getTime();
        HashMap params = AdAnalytics.buildParams("open_ad", "splash", "YOUR_SPLASH_PLACEMENT_ID", false);
        params.put("reason", AdAnalytics.normalizeReason(loadReason));
        AdAnalytics.logEvent(app, "fullscreen_ad_load_success", params);

        // SplashActivity 还在时立即展示开屏广告
        if (splashActivity != null && reserveForShow("loaded_splash")) {
            splashActivity.timeoutHandler.removeCallbacks(null);
            splashActivity.adTimeoutCancelled = true;
            showAd(splashActivity, "loaded_splash");
        }
    }

    /**
     * 展示成功
     */
    @Override
    public final void onAdShow(ATAdInfo adInfo) {
        // 展示成功后才清除 reserved 状态
        adReserved = false;
        // The reservation is cleared only here because showAd leaves adReserved set until the SDK
        // confirms the show.
        reservedFromBackground = false;
        adShowing = true;

        // isFrequencyAllowed measures its minimum gap from this timestamp.
        lastShowTime = new Date().getTime();

        String trigger = adTrigger;
        AdAnalytics.logEvent(app, "fullscreen_ad_show_success", AdAnalytics.buildParams("open_ad", trigger, "YOUR_SPLASH_PLACEMENT_ID", false));

        // 记录全屏广告展示时间，供频控使用
        synchronized (AdTimingState.class) {
            // AdTimingState is static state read by the frequency checks, so writes hold its class
            // lock.
            AdTimingState.lastShowRealtime = SystemClock.elapsedRealtime();
            AdTimingState.lastShowType = 1;
        }
        // Only launch shows set splashShown; a background-return show leaves it unchanged.
        if (!"background_return".equals(trigger)) {
            synchronized (AdTimingState.class) {
                AdTimingState.splashShown = true;
            }
        }
        // 自定义事件上报：开屏广告展示
        EventTracker.trackAdImpression(app, adInfo);
    }

    @Override
    public final void onNoAdError(AdError adError) {
        // A null error is still logged, with "unknown" as its error info.
        String errorInfo = adError != null ? adError.getFullErrorInfo() : "unknown";
        loading = false;
        HashMap params = AdAnalytics.buildParams("open_ad", "splash", "YOUR_SPLASH_PLACEMENT_ID", false);
        params.put("reason", AdAnalytics.normalizeReason(loadReason));
        params.put("error_info", normalizeErrorInfo(errorInfo));
        AdAnalytics.logEvent(app, "fullscreen_ad_load_fail", params);
        scheduleRetry();
    }

    /** 返回前台 */
    @Override
    public final void onStart(LifecycleOwner owner) {
        if (fromBackground) {
            String trigger = "splash";
            // When no ad can show, the attempt and its status, for example "not_ready" or
            // "frequency_limited", are logged before a load is requested.
            if (!canShowAd()) {
                if (fromBackground) {
                    trigger = "background_return";
                }
                String adStatus = getAdStatus();
                AdAnalytics.logShowAttempt(app, "open_ad", trigger, "YOUR_SPLASH_PLACEMENT_ID", isAdReady(), false, adStatus, false);
                AdAnalytics.logShowResult(app, "open_ad", trigger, "YOUR_SPLASH_PLACEMENT_ID", adStatus, isAdReady(), false);
                // 广告未准备好或展示受限时，仍需触发加载，确保下次返回有广告可展示
                loadAd();
            } else if (fromBackground) {
                // 后台返回时用延迟确保 Activity 已可见
                if (reserveForShow("background_delay")) {
                    // The reservation taken just above holds the slot during the 2000 ms wait, so
                    // no other attempt can start in between.
                    mainHandler.postDelayed(new DelayedShowRunnable(0, this), 2000L);
                }
            } else if (splashActivity != null) {
                if (reserveForShow("foreground_splash")) {
                    splashActivity.timeoutHandler.removeCallbacks(null);
                    splashActivity.adTimeoutCancelled = true;
                    showAd(splashActivity, "foreground_splash");
                }
            } else {
                AdAnalytics.logShowAttempt(app, "open_ad", "splash", "YOUR_SPLASH_PLACEMENT_ID", isAdReady(), false, "no_splash_activity", false);
                AdAnalytics.logShowResult(app, "open_ad", "splash", "YOUR_SPLASH_PLACEMENT_ID", "no_splash_activity", isAdReady(), false);
            }
        } else {
            // On a fresh launch this callback only starts a load; the splash screen gets its ad
            // from onAdLoaded.
            loadAd();
        }
        // 插屏广告同步预加载
        InterstitialAdManager interstitialManager = InterstitialAdManager.getInstance();
        synchronized (interstitialManager) {
            // The lock on the manager instance matches how this class reads that manager's showing
            // flag.
            interstitialManager.preload(app.getApplicationContext(), "load");
        }
        // This is reset last because every check above reads fromBackground.
        fromBackground = false;
    }

    /** 进入后台 */
    @Override
    public final void onStop(LifecycleOwner owner) {
        fromBackground = true;
        // Preloading on the way to background helps an ad be ready on return. loadAdForReason
        // skips the load if an ad is already ready or loading.
        loadAdForReason("background_preload");
    }

    /**
     * 判断当前能否展示开屏广告
     */
    public final boolean canShowAd() {
        // Returns true only when no open ad is active or reserved, no interstitial is showing, a
        // fresh ad is ready, and the frequency rule for the current source passes.
        if (!adShowing) {
            InterstitialAdManager interstitialManager = InterstitialAdManager.getInstance();
            boolean interstitialShowing;
            synchronized (interstitialManager) {
                interstitialShowing = interstitialManager.showing;
            }
            if (!interstitialShowing && isAdReady() && isFrequencyAllowed(fromBackground)) {
                return true;
            }
        }
        return false;
    }

    public final void reportShowSkipped(String skipReason) {
        // 仅 reserved 时才有意义，非 reserved 状态不应更新状态
        if (!adReserved) {
            return;
        }
        String reportedReason = skipReason != null ? skipReason : "none";
        // The incoming reason is a scene plus a suffix. For example, "loaded_splash_activity_dead"
        // matches "activity_dead" and is reported as "activity_null", and
        // "background_delay_ad_unavailable" becomes "not_ready". A reason that matches no branch
        // is reported unchanged.
        if (reportedReason.contains("activity_null") || reportedReason.contains("activity_dead")) {
            reportedReason = "activity_null";
        } else if (reportedReason.contains("no_activity")) {
            reportedReason = "no_activity";
        } else if (reportedReason.contains("no_splash_activity")) {
            reportedReason = "no_splash_activity";
        } else if (reportedReason.contains("ad_unavailable")) {
            reportedReason = "not_ready";
        } else if (reportedReason.contains("interstitial_showing")) {
            reportedReason = "interstitial_showing";
        } else if (reportedReason.contains("frequency_limited")) {
            reportedReason = "frequency_limited";
        } else if (reportedReason.contains("show_exception")) {
            reportedReason = "show_exception";
        } else if (reportedReason.contains("show_start_timeout")) {
            reportedReason = "show_start_timeout";
        }
        AdAnalytics.logShowResult(app, "open_ad", adTrigger, "YOUR_SPLASH_PLACEMENT_ID",
            reportedReason, isAdReady(), false);
        // Clearing every reservation field, including the static adShowing, frees the slot for the
        // next attempt.
        adReserved = false;
        reservedFromBackground = false;
        adShowing = false;
        adTrigger = "unknown";
        // 广告无法展示时关闭 SplashActivity，避免用户卡在 splash 页
        if (splashActivity != null) {
            splashActivity.timeoutHandler.removeCallbacks(null);
            splashActivity.adTimeoutCancelled = true;
            splashActivity.finishSplash();
        }
    }

    /**
     * 执行 adLoad
     */
    public final void loadAd() {
        loadAdForReason("fetch");
    }

    public final void loadAdForReason(String reason) {
        // 广告已加载完成或正在加载中时，不重复触发加载
        if (loading || loadGaveUp || AdFreeChecker.isAdFree() || isAdReady()) {
            return;
        }
        loading = true;
        loadReason = reason;
        // Each load builds a new ATSplashAd with this manager as listener and a 15000 ms load
        // timeout, replacing any earlier instance.
        splashAd = new ATSplashAd(app.getApplicationContext(), "YOUR_SPLASH_PLACEMENT_ID", this, 15_000);
        HashMap params = AdAnalytics.buildParams("open_ad", "splash", "YOUR_SPLASH_PLACEMENT_ID", false);
        params.put("reason", AdAnalytics.normalizeReason(reason));
        AdAnalytics.logEvent(app, "fullscreen_ad_load_start", params);
        splashAd.loadAd();

    }

    /**
     * 获取广告状态描述（用于日志）
     */
    public final String getAdStatus() {
        // The checks run in priority order, so the first matching cause names the status. For
        // example, an ad-free user always gets "purchased", even when nothing is loaded.
        if (AdFreeChecker.isAdFree()) return "purchased";
        if (adShowing) {
            return adReserved ? "open_ad_reserved" : "open_ad_showing";
        }
        InterstitialAdManager interstitialManager = InterstitialAdManager.getInstance();
        boolean interstitialShowing;
        synchronized (interstitialManager) {
            interstitialShowing = interstitialManager.showing;
        }
        if (interstitialShowing) return "interstitial_showing";
        if (!isAdReady()) return "not_ready";
        if (!isFrequencyAllowed(fromBackground)) return "frequency_limited";
        return "none";
    }

    /**
     * 广告 load 失败重试，统一控制
     */
    public final void scheduleRetry() {
        // With a splash screen, each failure counts toward three. Failures one and two retry after
        // 300 ms, and the third sets loadGaveUp and closes the splash, so there are at most three
        // load attempts. Without a splash screen, only one retry is allowed until a successful
        // load resets noActivityRetries.
        if (splashActivity != null) {
            retryCount++;
            if (retryCount >= 3) {
                loadGaveUp = true;
                splashActivity.timeoutHandler.removeCallbacks(null);
                splashActivity.adTimeoutCancelled = true;
                splashActivity.finishSplash();
            } else {
                mainHandler.postDelayed(retryRunnable, 300L);
            }
        } else if (noActivityRetries < 1) {
            noActivityRetries++;
            mainHandler.postDelayed(retryRunnable, 300L);
        }
    }

    private static String normalizeErrorInfo(String errorInfo) {
        // Keeps a null or empty error field out of analytics.
        if (errorInfo == null || errorInfo.isEmpty()) {
            return "unknown";
        }
        return errorInfo;
    }

    public final boolean isAdReady() {
        boolean isTimeValid = false;

        //获取当前时间
        long dateTime = new Date().getTime();
        //判断广告加载时间是否在4小时内
        if (dateTime - lastLoadTime < (4 * DateUtils.HOUR_IN_MILLIS)) {
            isTimeValid = true;
        }

        // Before any load, splashAd is null and lastLoadTime is 0, so this returns false.
        return splashAd != null && splashAd.isAdReady() && isTimeValid;
    }

    /**
     * 频控判断
     * 距上次展示需超过 20s
     *
     * @param fromBackground 是否从后台返回
     * @return 是否可以显示广告
     */
    public final boolean isFrequencyAllowed(boolean fromBackground) {
        // 前台/后台分别判断频控
        boolean sourceAllowed = fromBackground
                ? AdTimingState.isBackgroundReturnAllowed()
                : AdTimingState.isSplashAllowed();

        boolean isTimeValid = false;
        long dateTime = new Date().getTime();
        // lastShowTime starts at 0, so the first show always passes this gap; the source check
        // above still applies.
        if (dateTime - lastShowTime > AdTimingState.MIN_GAP_MS) {
            isTimeValid = true;
        }
        return sourceAllowed && isTimeValid;
    }

    /**
     * Reserve 广告位避免并联展示
     *
     * @param scene 展示场景
     * @return reserve是否成功
     */
    public final boolean reserveForShow(String scene) {
        // For example, "background_delay" maps to "background_return", while "loaded_splash" and
        // "foreground_splash" map to "splash".
        String trigger = scene.startsWith("background") ? "background_return" : "splash";
        boolean canShow = canShowAd();
        String adStatus = canShow ? "none" : getAdStatus();
        AdAnalytics.logShowAttempt(app, "open_ad", trigger, "YOUR_SPLASH_PLACEMENT_ID", isAdReady(), canShow, adStatus, false);
        if (!canShow) {
            AdAnalytics.logShowResult(app, "open_ad", trigger, "YOUR_SPLASH_PLACEMENT_ID", adStatus, isAdReady(), false);
            return false;
        }
        // adShowing is set here, before the SDK shows anything, so canShowAd turns false and
        // concurrent callers cannot reserve the same ad.
        adReserved = true;
        // Storing the source lets showAd apply the same frequency rule later, after onStart has
        // already reset fromBackground.
        reservedFromBackground = fromBackground;
        showCount++;
        adShowing = true;
        adTrigger = trigger;
        return true;
    }

    /**
     * 广告展示入口
     *
     * @param activity     activity
     * @param activityName 用于统计的 activity
     * @return 是否展示广告
     */
    public final boolean showAd(Activity activity, String activityName) {

        // 展示  ready 下，判断 activity 状态
        if (adReserved) {
            // Conditions are checked again because time may have passed since the reservation,
            // such as the 2000 ms delay on a background return. Each failure releases the
            // reservation through reportShowSkipped.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                reportShowSkipped(activityName + "_activity_dead");
                return false;
            }
            if (!isAdReady()) {
                reportShowSkipped(activityName + "_ad_unavailable");
                // A stale or missing ad triggers a fresh load, so the next attempt has one.
                loadAd();
                return false;
            }
            InterstitialAdManager interstitialManager = InterstitialAdManager.getInstance();
            boolean interstitialShowing;
            synchronized (interstitialManager) {
                interstitialShowing = interstitialManager.showing;
            }
            if (interstitialShowing) {
                reportShowSkipped(activityName + "_interstitial_showing");
                return false;
            }
            if (!isFrequencyAllowed(reservedFromBackground)) {
                reportShowSkipped(activityName + "_frequency_limited");
                return false;
            }
            try {
                AdAnalytics.logEvent(app, "fullscreen_ad_show_call", AdAnalytics.buildParams("open_ad", adTrigger, "YOUR_SPLASH_PLACEMENT_ID", false));
                // The SDK receives a new, empty FrameLayout built on the given activity as its
                // container.
                FrameLayout container = new FrameLayout(activity);
                splashAd.show(activity, container);
                // 展示开始后 adReserved 不重置，等待 onAdShow 回调确认。
                // 安全超时：10 秒后检查 onAdShow 是否已触发。
                final int expectedShowCount = showCount;
                // The timeout gets this attempt's showCount, which any later reservation would
                // increment.
                mainHandler.postDelayed(new ShowTimeoutRunnable(this, expectedShowCount, activityName), 10_000L);
                return true;
            } catch (Exception e) {
                reportShowSkipped(activityName + "_show_exception");
                loadAd();
                return false;
            }
        }
        // Without a reservation nothing is shown, so callers must succeed in reserveForShow first.
        return false;
    }
}
