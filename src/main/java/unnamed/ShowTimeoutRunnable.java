/*
 * A delayed check for a reserved show. It reports the show as skipped, as the activity name plus
 * "_show_start_timeout", only while an ad is still reserved and the show count still equals the
 * one captured here.
 */
package unnamed;

import com.fm.radio.live.ad.AdOpenManager;

/** Gives up a show that never reported itself, unless a newer reservation replaced it. */
public final class ShowTimeoutRunnable implements Runnable {
    private final AdOpenManager manager;
    private final int expectedShowCount;
    private final String activityName;

    public ShowTimeoutRunnable(AdOpenManager manager, int expectedShowCount, String activityName) {
        this.manager = manager;
        this.expectedShowCount = expectedShowCount;
        this.activityName = activityName;
    }

    @Override
    public void run() {
        // A different showCount means a later show or reservation took over, so this timeout does
        // nothing.
        if (manager.showCount == expectedShowCount && manager.adReserved) {
            manager.reportShowSkipped(activityName + "_show_start_timeout");
        }
    }
}
