package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_custom_stations: a toolbar over the fragment_container the station list goes in.
 */
public class ActivityCustomStationsBinding extends PlainBinding {
    public final View titleBar;
    public final Toolbar toolbar;

    public ActivityCustomStationsBinding(View root) {
        super(null, root, 0);
        titleBar = root.findViewById(R.id.titleBar);
        toolbar = root.findViewById(R.id.toolbar);
    }
}
