package unnamed;

import android.app.Activity;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Work a player screen posts to its views. Action 2 runs once the song title is set: selecting
 * the title starts its marquee.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final int action;

    public ActivityRunnable(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 2) {
            activity.findViewById(R.id.streamInfoView).setSelected(true);
        }
    }
}
