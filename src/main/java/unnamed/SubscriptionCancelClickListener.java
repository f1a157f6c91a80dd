/*
 * Starts CancelQuestionActivity from the given activity and then finishes that activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fm.radio.live.billing.subscription.CancelQuestionActivity;

/** The cancel button of the cancel-subscription screen: on to the cancel-reason question. */
public final class SubscriptionCancelClickListener implements View.OnClickListener {
    private final Activity activity;

    public SubscriptionCancelClickListener(int index, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CancelQuestionActivity.class));
        // Finishing after the start takes this screen off the back stack, so going back from the
        // question skips it.
        activity.finish();
    }
}
