/*
 * Sends each event twice, to App Center Analytics and to the Logcat logger. Plain events go
 * through the lazily made singleton, ad impressions through a static call.
 */
package unnamed;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/** The ad events sent to analytics (App Center and EventLogger). */
public final class EventTracker {
    private static EventTracker instance;

    private EventTracker() {
    }

    /**
     * synchronized makes the null check and the creation one step, so two threads cannot each make
     * an instance.
     */
    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void logEvent(String name) {
        Analytics.trackEvent(name);
        EventLogger.logEvent(name);
    }

    /** One shown ad, with its placement. */
    public static void trackAdImpression(Context context, ATAdInfo adInfo) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a null adInfo into "null" instead of throwing.
        params.put("ad_info", String.valueOf(adInfo));
        Analytics.trackEvent("ad_impression", params);
        EventLogger.logEvent("ad_impression", params);
    }
}
