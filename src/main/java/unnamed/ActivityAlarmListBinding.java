package unnamed;

import android.view.View;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_alarm_list.
 */
public class ActivityAlarmListBinding extends PlainBinding {
    public final View bottomBar;

    public ActivityAlarmListBinding(View root) {
        super(null, root, 0);
        bottomBar = root.findViewById(R.id.bottomBar);
    }
}
