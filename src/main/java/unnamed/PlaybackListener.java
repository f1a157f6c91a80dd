package unnamed;

/**
 * The playback events an AbstractMusicActivity receives from RadioPlayService's local broadcasts and
 * passes on to its registered listeners.
 */
public interface PlaybackListener {
    void onPlayerAttached();

    void onPlayerDetached();

    void onQueueChanged();

    void onMetaChanged();

    void onTimerTick(long tick);

    void onPlayError();

    void onRecordStateChanged();

    void onModeChanged();

    void onTimerFinished();

    void onPlayStateChanged();

    void onStreamMetadata();
}
