package unnamed;

import android.content.DialogInterface;

/** The cancel button of a dialog that asks nothing more: closes it. */
public final class CancelListener implements DialogInterface.OnClickListener {
    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
