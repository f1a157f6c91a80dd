package unnamed;

import android.content.Context;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/** The full-screen ad events (load, show attempt, show result, close) with their common parameters. */
public final class AdAnalytics {
    private AdAnalytics() {
    }

    /** The parameters every event carries; the last flag is false at every call and is not sent. */
    public static HashMap<String, Object> buildParams(String format, String trigger, String placementId, boolean flag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("format", format);
        params.put("trigger", trigger);
        params.put("placement_id", placementId);
        return params;
    }

    /** A load or show reason as it is reported: null and empty become "unknown". */
    public static String normalizeReason(String reason) {
        return reason == null || reason.isEmpty() ? "unknown" : reason;
    }

    public static void logEvent(Context context, String name, Map<String, ?> params) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Analytics.trackEvent(name, values);
        EventLogger.logEvent(name, values);
    }

    public static void logShowAttempt(Context context, String format, String trigger, String placementId,
            boolean ready, boolean canShow, String status, boolean flag) {
        HashMap<String, Object> params = buildParams(format, trigger, placementId, flag);
        params.put("ready", ready);
        params.put("can_show", canShow);
        params.put("status", status);
        logEvent(context, "fullscreen_ad_show_attempt", params);
    }

    public static void logShowResult(Context context, String format, String trigger, String placementId,
            String status, boolean ready, boolean flag) {
        HashMap<String, Object> params = buildParams(format, trigger, placementId, flag);
        params.put("status", status);
        params.put("ready", ready);
        logEvent(context, "fullscreen_ad_show_result", params);
    }
}
