package unnamed;

import android.os.SystemClock;

/**
 * The frequency cap shared by the full-screen ads (the app-open ad and the interstitial): when the last
 * one was shown, and whether the launch splash ad has been shown in this process.
 */
public final class AdTimingState {
    /** Full-screen ads keep at least this gap between them. */
    public static final long MIN_GAP_MS = 20_000L;
    public static long lastShowRealtime;
    /** 1: the app-open ad, 2: an interstitial. */
    public static int lastShowType;
    public static boolean splashShown;

    private AdTimingState() {
    }

    /** A full-screen ad (on a return from the background, or an interstitial) may show now. */
    public static synchronized boolean isBackgroundReturnAllowed() {
        return lastShowRealtime == 0 || SystemClock.elapsedRealtime() - lastShowRealtime >= MIN_GAP_MS;
    }

    /** The launch splash ad shows once in a process. */
    public static synchronized boolean isSplashAllowed() {
        return !splashShown;
    }
}
