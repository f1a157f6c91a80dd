/*
 * Robolectric tests for the paywall screen. `open` launches BillingActivity through its `start`
 * helper from a plain host activity, checks that the source extra survived, and builds the screen
 * from the captured intent. `purchase` hands a built Purchase straight to the screen's billing
 * manager, as if the billing client had reported it. The tests then check the price text, the
 * ad-free flag read through AdFreeChecker, the stored product id and whether the screen finishes.
 */
package com.fm.radio.live.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.anythink.core.api.AdStandIn;
import com.fm.radio.live.AppHost;
import com.fm.radio.live.FmApp;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdFreeChecker;
import unnamed.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
    private static BillingActivity open(String source) throws Exception {
        AppHost.startPlayService();
        Activity gate = Robolectric.setupActivity(Activity.class);
        BillingActivity.start(gate, source);
        // Under Robolectric, `start` only records the launch, so the intent is read from the
        // host's shadow and the paywall is built from it by hand.
        Intent intent = shadowOf(gate).getNextStartedActivity();
        assertEquals(source, intent.getStringExtra("source"));
        BillingActivity paywall = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        // Idling the main looper runs whatever the screen posted to the main thread during setup
        // before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return paywall;
    }

    private static void purchase(BillingActivity paywall, String product, int state) throws Exception {
        // The JSON holds only the product id, the purchase state, a token and the acknowledged
        // flag; the callers choose the id and the state.
        Purchase purchase = new Purchase("{\"productIds\":[\"" + product + "\"],\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
        // Calling the update listener directly with an OK result lets the purchase path run even
        // though the client never connects in these tests.
        paywall.billingManager.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(purchase));
    }

    /** Without Play the client never connects: no prices, nothing paid; leaving goes through the dialog. */
    @Test
    public void staysUnpaidWithoutPlayAndLeavesThroughTheDialog() throws Exception {
        BillingActivity paywall = open("carMode");
        assertFalse(paywall.billingManager.billingClient.isReady());
        // With no product details loaded, the yearly price text stays empty.
        assertEquals("", ((TextView) paywall.findViewById(R.id.yearlyPriceTextView)).getText().toString());
        // Tapping the yearly plan while the client is not ready must leave the user unpaid.
        paywall.findViewById(R.id.yearlyLayout).performClick();
        assertFalse(AdFreeChecker.isAdFree());

        // Back does not finish the screen by itself; only the close button of the dialog it shows
        // does.
        paywall.onBackPressed();
        assertFalse(paywall.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(paywall.isFinishing());
    }

    /** A purchase the client reports as purchased makes the user premium, and the ads stop. */
    @Test
    public void purchasedSubscriptionMakesThePremiumUser() throws Exception {
        BillingActivity paywall = open("equalizer");
        // The id passed here is the one expected under the key sku_SUBS in the "billing"
        // preferences below.
        purchase(paywall, "premium_yearly_14.99", Purchase.PurchaseState.PURCHASED);
        assertTrue(AdFreeChecker.isAdFree());
        assertEquals("premium_yearly_14.99",
                FmApp.instance.getSharedPreferences("billing", 0).getString("sku_SUBS", null));
        // A completed purchase closes the paywall.
        assertTrue(paywall.isFinishing());

        // The recorded ad requests are cleared first, so an empty list after `show` means no
        // interstitial was requested for an ad-free user.
        AdStandIn.requests.clear();
        InterstitialAdManager.getInstance().show(paywall, "state");
        assertTrue(AdStandIn.requests.isEmpty());
    }

    /** A pending purchase (payment not through yet) does not make the user premium. */
    @Test
    public void pendingPurchaseIsNotPremium() throws Exception {
        BillingActivity paywall = open("recorder");
        // The state is given as the raw value 4, which this test treats as pending; the user must
        // stay unpaid and the paywall open.
        purchase(paywall, "premium_19.99", 4);
        assertFalse(AdFreeChecker.isAdFree());
        assertFalse(paywall.isFinishing());
    }
}
