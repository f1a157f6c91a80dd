package unnamed;

import android.view.View;

/** The close button of the sleep-timer sheet. */
public final class TimerCloseListener implements View.OnClickListener {
    public final TimerDialogHost host;

    public TimerCloseListener(TimerDialogHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dialog.dismiss();
    }
}
