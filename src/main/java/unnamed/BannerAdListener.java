/*
 * Reports one activity's banner ad events to analytics. A shown banner goes to EventTracker as an
 * impression, and a failed load becomes a "banner_ad_load_fail" event built from AdAnalytics'
 * parameters plus the SDK's error text.
 */
package unnamed;

import android.app.Activity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;

/** The list screens' banner events: a shown banner counts as an impression, a failure is logged. */
public class BannerAdListener implements ATBannerListener {
    private final Activity activity;

    public BannerAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerShow(ATAdInfo adInfo) {
        EventTracker.trackAdImpression(activity, adInfo);
    }

    @Override
    public void onBannerFailed(AdError adError) {
        // The screen is named by the activity's class name relative to its package.
        HashMap<String, Object> params = AdAnalytics.buildParams("banner", activity.getLocalClassName(),
                "YOUR_BANNER_PLACEMENT_ID", false);
        params.put("error_info", adError.getFullErrorInfo());
        AdAnalytics.logEvent(activity, "banner_ad_load_fail", params);
    }
}
