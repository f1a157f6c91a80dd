/*
 * Opens the paywall from the home tab's no-ads animation, passing "noAds" to
 * BillingActivity.start.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fm.radio.live.billing.BillingActivity;

/** The home tab's no-ads animation: opens the paywall. */
public final class NoAdsClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public NoAdsClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws IllegalStateException if the fragment is not attached when the tap
        // arrives.
        BillingActivity.start(fragment.requireContext(), "noAds");
    }
}
