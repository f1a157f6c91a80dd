package unnamed;

import com.fm.radio.live.ad.AdOpenManager;

/** Loads the app-open ad again after a failed load. */
public final class SplashRetryRunnable implements Runnable {
    private final AdOpenManager manager;

    public SplashRetryRunnable(int kind, AdOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadAdForReason("retry");
    }
}
