package unnamed;

import android.view.View;

import fmradio.radiostation.livefm.musicradio.R;

/** A click handler of the Settings rows; the index says which row it is. */
public final class RowClickListener implements View.OnClickListener {
    public final int index;
    public final Object host;

    public RowClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 2:
                // feedback: a mail to the developer
                LinkClickListener.sendMail(view.getContext(), R.string.feedback_item);
                break;
            default:
        }
    }
}
