/*
 * Looks up the subscription screen's views by id once, from the inflated root passed to the
 * constructor, and keeps them in final fields.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_subscription_management.
 */
public class SubscriptionManagementBinding extends PlainBinding {
    public final View titleBar;
    public final Toolbar toolbar;
    public final View banner;
    public final TextView planTitle;
    public final View button;

    public SubscriptionManagementBinding(View root) {
        super(null, root, 0);
        // Each lookup gives null if the root has no view with that id.
        titleBar = root.findViewById(R.id.titleBar);
        toolbar = root.findViewById(R.id.toolbar);
        banner = root.findViewById(R.id.banner);
        planTitle = root.findViewById(R.id.planTitle);
        button = root.findViewById(R.id.button);
    }
}
