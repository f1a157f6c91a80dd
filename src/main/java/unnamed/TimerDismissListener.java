package unnamed;

import android.content.DialogInterface;

import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * When the sleep-timer sheet closes, the chosen option gets its own label back (its tag); the
 * countdown is shown again from the next tick after the sheet reopens.
 */
public final class TimerDismissListener implements DialogInterface.OnDismissListener {
    public final TimerDialogHost host;

    public TimerDismissListener(TimerDialogHost host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MaterialRadioButton button = host.selectedButton;
        if (button != null) {
            button.setText((String) button.getTag());
        }
    }
}
