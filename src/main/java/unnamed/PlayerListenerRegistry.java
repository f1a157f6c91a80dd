package unnamed;

/** A screen whose playback events reach the listeners added to it. */
public interface PlayerListenerRegistry {
    void addPlayerListener(PlaybackListener listener);

    void removePlayerListener(PlaybackListener listener);
}
