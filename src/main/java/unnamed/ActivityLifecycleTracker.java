/*
 * A process-wide singleton relays Android activity lifecycle events to a list of ActivityListener
 * objects. register installs everything once: it attaches a MemoryTracker listener, seeded from a
 * cursor row or from a fresh memory reading, and a UsageTracker listener, each only if that
 * tracker has none yet. It then registers a single ActivityLifecycleCallbacks object on the
 * Application. Started, resumed, paused and stopped events go to every listener in list order,
 * while created, save-state and destroyed events do nothing. Listeners are added while holding the
 * list's lock, but the callbacks loop over the list without taking it.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;

public final class ActivityLifecycleTracker {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static ActivityLifecycleTracker instance;

    public interface ActivityListener {
        void onPaused();

        void onStarted(Activity activity);

        void onStopped(Activity activity);

        void onResumed(Activity activity);
    }

    /**
     * Within register, the memory listener is appended before the usage listener, so on each event
     * it is called first.
     */
    public final ArrayList<ActivityListener> listeners = new ArrayList<>();

    /**
     * Non-null once register has completed, and that makes every later register call return at
     * once.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
        }
        return instance;
    }

    /**
     * Sets up only if no callbacks exist yet, the context is non-null and its application context
     * is an Application. Memory seeding needs more: the passed context must itself be the
     * Application, while usage setup runs for any context that passed the earlier checks.
     */
    public final void register(Context applicationContext, Cursor cursor) {
        if (lifecycleCallbacks != null) return;
        if (applicationContext == null) return;
        Context appContext = applicationContext.getApplicationContext();
        if (!(appContext instanceof Application)) return;

        // An Activity or another non-Application context skips the memory setup but still reaches
        // the usage setup below.
        if (applicationContext instanceof Application) {
            MemoryTracker tracker = MemoryTracker.getInstance();
            // A tracker that already has a listener is left as it is, so its listener is never
            // added to the list twice.
            if (tracker.listener == null) {
                // Saved values come from columns 0 to 2 of the cursor's first row, and the cursor
                // is closed after reading, even when a read fails; without a cursor or a row they
                // are measured now.
                if (cursor != null && cursor.moveToFirst()) {
                    try {
                        tracker.baseline = cursor.getLong(0);
                        tracker.usedHeap = cursor.getLong(1);
                        tracker.usedSystemMemory = cursor.getLong(2);
                    } finally {
                        cursor.close();
                    }
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    Runtime runtime = Runtime.getRuntime();
                    ActivityManager.MemoryInfo memInfo = MemoryInfoProvider.getMemoryInfo(appContext);
                    tracker.baseline = MemoryTracker.defaultBaseline;
                    // Both are used amounts. For example, 64 MB total heap with 20 MB free gives a
                    // usedHeap of 44 MB, and usedSystemMemory is likewise totalMem minus availMem.
                    tracker.usedHeap = runtime.totalMemory() - runtime.freeMemory();
                    tracker.usedSystemMemory = memInfo.totalMem - memInfo.availMem;
                }
                // Setting the listener before adding it also marks the tracker as initialised for
                // later register calls.
                tracker.listener = new MemoryListener(tracker);
                ActivityLifecycleTracker lifecycleTracker = getInstance();
                MemoryListener memoryListener = tracker.listener;
                synchronized (lifecycleTracker.listeners) {
                    lifecycleTracker.listeners.add(memoryListener);
                }
            }
        }

        UsageTracker mUsageTracker = UsageTracker.getInstance();
        if (mUsageTracker.listener == null) {
            // Both timestamps take one nanoTime reading, so the first measured interval starts
            // exactly at registration.
            mUsageTracker.startNanos = mUsageTracker.lastNanos = System.nanoTime();
            mUsageTracker.listener = new UsageListener(mUsageTracker);
            ActivityLifecycleTracker lifecycleTracker = getInstance();
            UsageListener usageListener = mUsageTracker.listener;
            synchronized (lifecycleTracker.listeners) {
                lifecycleTracker.listeners.add(usageListener);
            }
        }

        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
                activity.toString();
                for (ActivityListener activityListener : listeners) {
                    activityListener.onStarted(activity);
                }
            }

            public void onActivityResumed(Activity activity) {
                activity.toString();
                for (ActivityListener activityListener : listeners) {
                    activityListener.onResumed(activity);
                }
            }

            public void onActivityPaused(Activity activity) {
                activity.toString();
                for (ActivityListener activityListener : listeners) {
                    // Unlike the other three hooks, onPaused is given no activity.
                    activityListener.onPaused();
                }
            }

            public void onActivityStopped(Activity activity) {
                activity.toString();
                for (ActivityListener activityListener : listeners) {
                    activityListener.onStopped(activity);
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        };
        ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
