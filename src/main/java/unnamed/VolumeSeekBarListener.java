/*
 * Sets the device's music volume from the play screen's bar while the user drags it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * The play screen's volume bar: 2000 units of progress are one step of the music stream's volume.
 */
public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Context context;

    public VolumeSeekBarListener(Context context) {
        this.context = context;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code is ignored, so moving the bar to match the volume sets nothing
        // back.
        if (fromUser) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Integer division: progress 9999 gives step 4; flags 0 shows no system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress / 2000, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
