package unnamed;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;

import java.util.HashMap;

/** Logs the revenue of a shown banner with the screen it was shown on (its index and name). */
public class AdRevenueListener implements ATAdRevenueListener {
    private final int screen;
    private final Activity activity;

    public AdRevenueListener(int screen, Activity activity) {
        this.screen = screen;
        this.activity = activity;
    }

    @Override
    public void onAdRevenuePaid(ATAdInfo adInfo) {
        HashMap<String, Object> params = AdAnalytics.buildParams("banner", activity.getLocalClassName(),
                String.valueOf(adInfo), false);
        params.put("screen", screen);
        AdAnalytics.logEvent(activity, "ad_revenue", params);
    }
}
