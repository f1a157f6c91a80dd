package unnamed;

import com.google.android.exoplayer2.Timeline;

/** Stand-in for ExoPlayer 2's playlist timeline (package-private in the library): its child timelines. */
public abstract class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    protected PlaylistTimeline(Timeline[] timelines) {
        this.timelines = timelines;
    }
}
