package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Cancel of the custom sleep-timer dialog: closes it and checks the stored option again, so the
 * custom option can be chosen anew.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final TimerDialogHost host;
    public final Dialog dialog;

    public CancelClickListener(TimerDialogHost host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        int checkedId = SleepTimerState.selectedId == 0 ? R.id.radio_button_1 : SleepTimerState.selectedId;
        ((RadioGroup) host.rootView.findViewById(R.id.radioGroup)).check(checkedId);
    }
}
