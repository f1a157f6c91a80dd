package unnamed;

import android.view.View;

import fmradio.radiostation.livefm.musicradio.R;

/** A click handler of the Mine tab's entries; the index says which entry it is. */
public final class EntryClickListener implements View.OnClickListener {
    public final int index;
    public final Object host;

    public EntryClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // feedback: a mail to the developer
                LinkClickListener.sendMail(view.getContext(), R.string.feedback_item);
                break;
            default:
        }
    }
}
