package unnamed;

import android.content.Intent;
import android.view.View;

import com.fm.radio.live.billing.subscription.SubscriptionManagementActivity;

/** The home tab's VIP animation (shown to premium users): opens their subscription. */
public final class VipClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), SubscriptionManagementActivity.class));
    }
}
