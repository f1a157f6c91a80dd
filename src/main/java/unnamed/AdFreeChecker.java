package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.fm.radio.live.FmApp;

/**
 * The one premium (ad-free) check. A user is premium only while a lifetime purchase or a subscription
 * that the billing client reported as purchased is recorded; nothing else sets it. The record lives in
 * the "billing" preferences, where the subscription screen reads sku_SUBS.
 */
public final class AdFreeChecker {
    public static final String KEY_SUBSCRIPTION = "sku_SUBS";
    public static final String KEY_PURCHASE = "sku_INAPP";

    private AdFreeChecker() {
    }

    public static boolean isAdFree() {
        SharedPreferences prefs = prefs();
        return prefs.contains(KEY_SUBSCRIPTION) || prefs.contains(KEY_PURCHASE);
    }

    /** Records a purchased lifetime product; null clears it (the client no longer reports it). */
    public static void recordPurchase(String sku) {
        prefs().edit().putString(KEY_PURCHASE, sku).apply();
    }

    /** Records a purchased subscription; null clears it (expired, cancelled or refunded). */
    public static void recordSubscription(String sku) {
        prefs().edit().putString(KEY_SUBSCRIPTION, sku).apply();
    }

    private static SharedPreferences prefs() {
        return FmApp.instance.getSharedPreferences("billing", Context.MODE_PRIVATE);
    }
}
