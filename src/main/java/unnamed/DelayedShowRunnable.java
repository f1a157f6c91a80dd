package unnamed;

import android.app.Activity;

import com.fm.radio.live.ad.AdOpenManager;

/** Shows the reserved background-return ad on the activity most recently started. */
public final class DelayedShowRunnable implements Runnable {
    private final AdOpenManager manager;

    public DelayedShowRunnable(int kind, AdOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.showAd((Activity) manager.activityStack.peekLast(), "background_delay");
    }
}
