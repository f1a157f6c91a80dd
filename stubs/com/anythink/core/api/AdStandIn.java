package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's network side (the real SDK is not served here): every load is answered
 * on the main thread after the caller returns, with an ad unless a test has set failLoads.
 */
public final class AdStandIn {
    /** Set by a test: every following load answers "no fill". */
    public static boolean failLoads;
    /** Each load request, as "format:placementId", in order. */
    public static final List<String> requests = new ArrayList<>();

    private AdStandIn() {
    }

    /** Records a request and answers it later: loaded, or failed with a no-fill error. */
    public static void load(String format, String placementId, Runnable loaded, ErrorCallback failed) {
        requests.add(format + ":" + placementId);
        boolean fail = failLoads;
        post(() -> {
            if (fail) {
                failed.onError(new AdError("no fill: " + placementId));
            } else {
                loaded.run();
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** How a format hands a failed load to its own listener. */
    public interface ErrorCallback {
        void onError(AdError error);
    }
}
