package unnamed;

import com.fm.radio.live.ui.AbstractMusicActivity;

/**
 * Base of the player screens (and the paywall): turns the playback events of AbstractMusicActivity
 * into the hooks below, which the screens override. The hooks do nothing here.
 */
public class BasePlayerActivity extends AbstractMusicActivity {

    @Override
    public void onPlayerAttached() {
        super.onPlayerAttached();
        onServiceConnected();
    }

    @Override
    public void onPlayerDetached() {
        super.onPlayerDetached();
        onServiceDisconnected();
    }

    @Override
    public void onMetaChanged() {
        super.onMetaChanged();
        refreshStation();
    }

    @Override
    public void onPlayStateChanged() {
        super.onPlayStateChanged();
        updatePlaybackState();
    }

    @Override
    public void onPlayError() {
        super.onPlayError();
        showPlayErrorDialog();
    }

    @Override
    public void onRecordStateChanged() {
        super.onRecordStateChanged();
        updatePlayerViews();
    }

    @Override
    public void onStreamMetadata() {
        super.onStreamMetadata();
        updateSongTitle();
    }

    @Override
    public void onTimerFinished() {
        super.onTimerFinished();
        resetTimerLabel();
    }

    /** The service is bound. */
    public void onServiceConnected() {
    }

    /** The service connection was lost. */
    public void onServiceDisconnected() {
    }

    /** The current station changed. */
    public void refreshStation() {
    }

    /** Playing, paused or loading changed. */
    public void updatePlaybackState() {
    }

    /** The station failed to play. */
    public void showPlayErrorDialog() {
    }

    /** Recording started or stopped. */
    public void updatePlayerViews() {
    }

    /** The stream's song title changed. */
    public void updateSongTitle() {
    }

    /** The sleep timer ended. */
    public void resetTimerLabel() {
    }

    /** Brings the views that follow the recording and the song title up to date, after a (re)bind. */
    public void refreshControls() {
        updatePlayerViews();
        updateSongTitle();
    }
}
