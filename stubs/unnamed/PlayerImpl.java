package unnamed;

import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer 2's player implementation (package-private in the library): the state that
 * DispatchRunnable's playback-info update reads and writes.
 */
public abstract class PlayerImpl {
    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int pendingPlayWhenReadyChangeReason;
    public PlaybackInfo playbackInfo;
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public final List<MediaSourceHolder> mediaSourceHolders = new ArrayList<>();
    public final Timeline.Period period = new Timeline.Period();

    public abstract void updatePlaybackInfo(PlaybackInfo playbackInfo, int timelineChangeReason,
            int playWhenReadyChangeReason, boolean seekProcessed, boolean positionDiscontinuity,
            int positionDiscontinuityReason, long discontinuityWindowStartPositionUs, int mediaItemTransitionReason);

    /** One media source of the playlist and its timeline. */
    public static class MediaSourceHolder {
        public Timeline timeline;
    }
}
