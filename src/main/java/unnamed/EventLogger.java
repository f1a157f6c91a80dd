package unnamed;

import android.util.Log;

import java.util.Map;

/** The app's analytics events: each one is written to Logcat under the tag "EventLogger". */
public final class EventLogger {
    private static final String TAG = "EventLogger";

    private EventLogger() {
    }

    public static void logEvent(String name) {
        Log.i(TAG, name);
    }

    public static void logEvent(String name, Map<String, String> params) {
        Log.i(TAG, name + " " + params);
    }
}
