/*
 * Finds the views of the cancel-subscription screen once by id, so the screen can wire its toolbar
 * and its keep and cancel buttons without further lookups.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_cancel_subscription.
 */
public class CancelSubscriptionBinding extends PlainBinding {
    public final View titleBar;
    public final Toolbar toolbar;
    public final View keepButton;
    public final View cancelButton;

    public CancelSubscriptionBinding(View root) {
        // Only the root goes to PlainBinding; a field is null when its id is absent from the
        // layout.
        super(null, root, 0);
        titleBar = root.findViewById(R.id.titleBar);
        toolbar = root.findViewById(R.id.toolbar);
        keepButton = root.findViewById(R.id.keepButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }
}
