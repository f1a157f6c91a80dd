package unnamed;

import android.app.Activity;
import android.view.View;

/** The keep button of the cancel-subscription screen: the subscription stays, the screen closes. */
public final class SubscriptionCancelSecondaryClickListener implements View.OnClickListener {
    private final Activity activity;

    public SubscriptionCancelSecondaryClickListener(int index, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
