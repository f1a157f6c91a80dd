package unnamed;

/** Stand-in for ExoPlayer 2's internal playback thread: the update it hands to the player. */
public final class PlaybackThread {
    private PlaybackThread() {
    }

    public static final class PlaybackInfoUpdate {
        public PlaybackInfo playbackInfo;
        public int operationAcks;
        public boolean positionDiscontinuity;
        public int discontinuityReason;
        public boolean hasPlayWhenReadyChangeReason;
        public int playWhenReadyChangeReason;
    }
}
