package com.fm.radio.live.billing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Asked when the paywall is being left: take the yearly plan after all (with its price once known), or
 * leave the paywall.
 */
public class BillingDialog extends Dialog {
    /** The paywall: the dialog's buy button is handled like the paywall's own yearly card. */
    public interface Listener extends View.OnClickListener {
    }

    public BillingDialog(Activity activity, Listener listener, ProductDetails yearlyProduct) {
        super(activity);
        setContentView(R.layout.dialog_billing);
        List<ProductDetails.SubscriptionOfferDetails> offers =
                yearlyProduct == null ? null : yearlyProduct.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
            ((TextView) findViewById(R.id.yearlyPriceTextView)).setText(phases.get(phases.size() - 1).getFormattedPrice());
        }
        findViewById(R.id.yearlyLayout).setOnClickListener(view -> {
            dismiss();
            listener.onClick(view);
        });
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
            activity.finish();
        });
    }
}
