package unnamed;

import android.content.Intent;
import android.view.View;

import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.ui.play.BottomPlayFragment;
import com.fm.radio.live.ui.play.RadioPlayActivity;

/** The mini player's other taps: action 0 opens the play screen, action 1 plays the next station. */
public final class ControlClickListener implements View.OnClickListener {
    public final BottomPlayFragment fragment;
    public final int action;

    public ControlClickListener(BottomPlayFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            fragment.startActivity(new Intent(fragment.getContext(), RadioPlayActivity.class));
        } else if (PlaybackController.service != null) {
            PlaybackController.service.playNext();
        }
    }
}
