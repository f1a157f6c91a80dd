package unnamed;

import android.content.Intent;
import android.view.View;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.ui.play.BottomPlayFragment;
import com.fm.radio.live.ui.play.RadioPlayActivity;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * The mini player's taps. Action 0 opens the play screen, 1 plays the next station. Action 2,
 * play/pause: plays the shown favourite when nothing is current, else pauses a playing or loading
 * station and plays a paused one. Action 3 favourites or unfavourites the shown station and saves it.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final BottomPlayFragment fragment;
    public final int action;

    public ControlClickListener(BottomPlayFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        Station station = fragment.currentStation != null ? fragment.currentStation : fragment.favoriteStation;
        if (action == 0) {
            fragment.startActivity(new Intent(fragment.getContext(), RadioPlayActivity.class));
        } else if (action == 1) {
            if (PlaybackController.service != null) {
                PlaybackController.service.playNext();
            }
        } else if (action == 2) {
            if (fragment.currentStation == null && station != null) {
                PlaybackController.play(station);
            } else if (PlaybackController.isPlaying() || PlaybackController.isLoading()) {
                PlaybackController.pause();
            } else {
                PlaybackController.play();
            }
        } else if (station != null) {
            station.setFavorited(!station.isFavorited());
            fragment.binding.favoriteView.setImageResource(station.isFavorited() ? R.drawable.favorited : R.drawable.favorite);
            StationRepository.INSTANCE.updateStation(station);
        }
    }
}
