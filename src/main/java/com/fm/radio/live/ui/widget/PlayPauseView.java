/*
 * Shows the play/pause state as both text and background. Each of the three mutators sets one flag
 * and then calls update, which picks the label and the drawable from both flags.
 */
package com.fm.radio.live.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * The play/pause button. It names the action a click takes, and its colour tells the state:
 * paused, playing, or loading a stream.
 */
public class PlayPauseView extends AppCompatTextView {
    /**
     * Setting these fields directly does not refresh the view; play, pause and setLoading do.
     */
    public boolean playing;
    public boolean loading;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // Runs here so the view shows the paused state, with both flags false, from inflation on.
        update();
    }

    public void play() {
        playing = true;
        update();
    }

    public void pause() {
        playing = false;
        update();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        update();
    }

    private void update() {
        // Loading wins over playing: while loading is true the loading text and background show
        // whatever playing says. Only when loading is false does playing choose between the pause
        // label (playing) and the play label (paused).
        setText(loading ? R.string.play_pause_loading : playing ? R.string.play_pause_pause : R.string.play_pause_play);
        setBackgroundResource(loading ? R.drawable.play_pause_loading : playing ? R.drawable.play_pause_playing
                : R.drawable.play_pause_paused);
    }
}
