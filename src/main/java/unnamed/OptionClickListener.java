package unnamed;

import android.content.Intent;
import android.view.View;

import com.fm.radio.live.billing.subscription.SubscriptionManagementActivity;

/** A click handler of the Mine tab's options; the index says which option it is. */
public final class OptionClickListener implements View.OnClickListener {
    public final int index;
    public final Object host;

    public OptionClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 1:
                // premium: the user's subscription
                view.getContext().startActivity(new Intent(view.getContext(), SubscriptionManagementActivity.class));
                break;
            default:
        }
    }
}
