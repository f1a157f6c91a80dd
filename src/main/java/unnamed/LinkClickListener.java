package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fmradio.radiostation.livefm.musicradio.R;

/** A click handler that writes to the developer; the index says which entry it is. */
public final class LinkClickListener implements View.OnClickListener {
    public final Object host;
    public final int index;

    public LinkClickListener(Object host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 1:
                // the Mine tab's contact entry
                sendMail(view.getContext(), R.string.contact_item);
                break;
            default:
        }
    }

    /** Opens the user's mail app on a new message with the given subject. */
    public static void sendMail(Context context, int subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + context.getString(subject));
        context.startActivity(Intent.createChooser(intent, context.getString(subject)));
    }
}
