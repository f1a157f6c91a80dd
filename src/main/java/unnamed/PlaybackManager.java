package unnamed;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.RadioPlayService;

/** The playback state the home-screen widgets read: the running service keeps itself here. */
public final class PlaybackManager {
    private static final PlaybackManager INSTANCE = new PlaybackManager();
    /** Set by RadioPlayService while it runs. */
    public RadioPlayService service;

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    public Station getCurrentStation() {
        return service == null ? null : service.getCurrentStation();
    }

    /** The song title the stream reports, or null. */
    public StreamInfo getNowPlaying() {
        return service == null || service.player == null ? null : service.player.streamInfo;
    }

    public boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    public boolean isPaused() {
        return getCurrentStation() != null && !isPlaying();
    }

    public boolean isRecording() {
        return service != null && service.player != null && service.player.isRecording();
    }
}
