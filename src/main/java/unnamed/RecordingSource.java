package unnamed;

/** The stream's life as a recording source sees it: started, paused, resumed, buffering, stopped, released. */
public interface RecordingSource {
    void onStreamStarted();

    void onStreamPaused();

    void onStreamResumed();

    void onStreamBuffering();

    void onStreamStopped();

    void onStreamReleased();
}
