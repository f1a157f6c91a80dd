package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.ui.AbstractMusicActivity;

/**
 * Base of the fragments hosted by an AbstractMusicActivity. While its view exists the fragment is one
 * of the activity's playback listeners; the events reach the hooks below, which do nothing here.
 */
public class BaseFragment extends Fragment implements PlaybackListener {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof AbstractMusicActivity) {
            ((AbstractMusicActivity) getActivity()).listeners.add(this);
        }
        // A fragment created after the service was bound has missed onPlayerAttached.
        if (PlaybackController.service != null) {
            onServiceConnected();
        }
    }

    @Override
    public void onDestroyView() {
        if (getActivity() instanceof AbstractMusicActivity) {
            ((AbstractMusicActivity) getActivity()).listeners.remove(this);
        }
        super.onDestroyView();
    }

    /** The service is bound: show its station and state. */
    public void onServiceConnected() {
    }

    /** The current station changed. */
    public void updateStation() {
    }

    /** Playing, paused or loading changed. */
    public void updatePlayState() {
    }

    /** The search box of the hosting page changed. */
    public void setSearchKeyword(String keyword) {
    }

    /** The hosting pager moved to this page index. */
    public void setPageIndex(int index) {
    }

    @Override
    public void onPlayerAttached() {
        onServiceConnected();
    }

    @Override
    public void onPlayerDetached() {
    }

    @Override
    public void onQueueChanged() {
    }

    @Override
    public void onMetaChanged() {
        updateStation();
    }

    @Override
    public void onTimerTick(long tick) {
    }

    @Override
    public void onPlayError() {
    }

    @Override
    public void onRecordStateChanged() {
    }

    @Override
    public void onModeChanged() {
    }

    @Override
    public void onTimerFinished() {
    }

    @Override
    public void onPlayStateChanged() {
        updatePlayState();
    }

    @Override
    public void onStreamMetadata() {
    }
}
