package unnamed;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriodId;

/** Stand-in for ExoPlayer 2's internal playback information (package-private in the library). */
public class PlaybackInfo {
    public Timeline timeline;
    public MediaPeriodId periodId;
    public long startPositionUs;
    public long positionUs;
}
