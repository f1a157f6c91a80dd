/*
 * Starts the billing screen with the source "gift", using the fragment's context.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fm.radio.live.billing.BillingActivity;

/** The home tab's gift animation: opens the paywall. */
public final class GiftClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public GiftClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the tap arrives.
        BillingActivity.start(fragment.requireContext(), "gift");
    }
}
