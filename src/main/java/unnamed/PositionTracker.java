package unnamed;

import java.util.Objects;

/**
 * Tracks the renderer clock, and provides a standalone fallback clock.
 */
public final class PositionTracker implements MediaClock {
    public interface Listener {
    }

    public final Listener owner;
    public final StandaloneMediaClock sampleQueue;

    /**
     * While true, positions come from the standalone clock; once false, playbackClock must be
     * non-null.
     */
    public boolean useSampleQueue;
    public MediaClock playbackClock;
    public Renderer renderer;
    public boolean useDelegate;

    /**
     * Creates a new position tracker using the provided {@link Clock} as the fallback
     * clock.
     *
     * @param owner The owner of the position tracker.
     * @param clock A {@link Clock} to be used as the fallback clock.
     */
    public PositionTracker(Listener owner, Clock clock) {
        this.owner = owner;
        sampleQueue = new StandaloneMediaClock(clock);
        useSampleQueue = true;
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (playbackClock != null) {
            playbackClock.setPlaybackParameters(playbackParameters);
            // The renderer clock may adjust the requested values, so its actual parameters are
            // read back and copied to the fallback clock.
            playbackParameters = playbackClock.getPlaybackParameters();
        }
        sampleQueue.setPlaybackParameters(playbackParameters);
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        return playbackClock != null ? playbackClock.getPlaybackParameters() : sampleQueue.playbackParameters;
    }

    @Override
    public final long getPositionUs() {
        if (useSampleQueue) {
            return sampleQueue.getPositionUs();
        }
        // This point is reached only when the fallback is off, which requires a renderer clock.
        Objects.requireNonNull(playbackClock);
        return playbackClock.getPositionUs();
    }
}
