/*
 * Holds the alarm list screen's toolbar, its bottom bar and the RecyclerView the alarm rows go in.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_alarm_list.
 */
public class ActivityAlarmListBinding extends PlainBinding {
    /**
     * A plain View, so callers can only show, hide or click it here.
     */
    public final View bottomBar;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    public ActivityAlarmListBinding(View root) {
        super(null, root, 0);
        bottomBar = root.findViewById(R.id.bottomBar);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
