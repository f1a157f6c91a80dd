/*
 * Holds the car mode screen's cover, title, favourite and transport controls, each found by id
 * once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fm.radio.live.ui.widget.PlayPauseView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_car_mode: large playback controls over the station cover.
 */
public class ActivityCarModeBinding extends PlainBinding {
    public final View statusBar;
    public final View exitView;
    /**
     * The background and the cover are both ImageViews, so the station art can be set on each.
     */
    public final ImageView backgroundView;
    public final ImageView coverView;
    public final TextView titleView;
    public final ImageView favoriteView;
    public final View previousView;
    public final PlayPauseView playPauseView;
    public final View nextView;

    /**
     * The landscape binding reuses this constructor, so any id read here should exist in both
     * layouts, or its field is null there.
     */
    public ActivityCarModeBinding(View root) {
        super(null, root, 0);
        statusBar = root.findViewById(R.id.statusBar);
        exitView = root.findViewById(R.id.exitView);
        backgroundView = root.findViewById(R.id.backgroundView);
        coverView = root.findViewById(R.id.coverView);
        titleView = root.findViewById(R.id.titleView);
        favoriteView = root.findViewById(R.id.favoriteView);
        // The field names differ from the layout ids: iv_pre, playView and iv_next.
        previousView = root.findViewById(R.id.iv_pre);
        // Typed PlayPauseView, so its play, pause and setLoading keep the button's text and colour
        // in step.
        playPauseView = root.findViewById(R.id.playView);
        nextView = root.findViewById(R.id.iv_next);
    }
}
