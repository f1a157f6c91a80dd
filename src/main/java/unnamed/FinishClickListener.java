package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.fm.radio.live.player.PlaybackController;
import com.google.android.material.radiobutton.MaterialRadioButton;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Done of the custom sleep-timer dialog: starts the timer for the picked hours and minutes (picker
 * value v shows v - 1 hours, or (v - 1) * 5 minutes) and makes the custom option the chosen one.
 */
public final class FinishClickListener implements View.OnClickListener {
    public final TimerDialogHost host;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final Dialog dialog;

    public FinishClickListener(TimerDialogHost host, NumberPicker hourPicker, NumberPicker minutePicker, Dialog dialog) {
        this.host = host;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        long minutes = (hourPicker.getValue() - 1) * 60L + (minutePicker.getValue() - 1) * 5L;
        SleepTimerState.selectedId = R.id.radio_button_7;
        SleepTimerState.selectedLabel = R.string.custom_time_later;
        PlaybackController.startSleepTimer(minutes * 60000L);
        MaterialRadioButton previous = host.selectedButton;
        if (previous != null) {
            previous.setText((String) previous.getTag());
        }
        host.selectedButton = host.rootView.findViewById(R.id.radio_button_7);
        dialog.dismiss();
    }
}
