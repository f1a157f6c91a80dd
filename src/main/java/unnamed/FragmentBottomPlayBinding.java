package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fm.radio.live.ui.widget.PlayPauseView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of fragment_bottom_play, the mini player bar: the station (cover and name) opens the
 * player, beside it favourite, play/pause and next.
 */
public class FragmentBottomPlayBinding extends PlainBinding {
    public final View stationView;
    public final ImageView coverView;
    public final TextView titleView;
    public final ImageView favoriteView;
    public final PlayPauseView playPauseView;
    public final View nextView;

    public FragmentBottomPlayBinding(View root) {
        super(null, root, 0);
        stationView = root.findViewById(R.id.stationView);
        coverView = root.findViewById(R.id.coverView);
        titleView = root.findViewById(R.id.titleView);
        favoriteView = root.findViewById(R.id.favoriteView);
        playPauseView = root.findViewById(R.id.playPauseView);
        nextView = root.findViewById(R.id.nextView);
    }
}
