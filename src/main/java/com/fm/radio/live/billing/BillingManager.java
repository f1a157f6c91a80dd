package com.fm.radio.live.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

import unnamed.AdFreeChecker;

/**
 * The paywall's Play Billing client. Once connected it has the paywall query its products and brings
 * the premium record in line with the purchases the client reports (recorded while purchased, cleared
 * when gone); it launches purchases and acknowledges the purchased ones.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    /** What the paywall hears from the billing client. */
    public interface BillingManagerListener {
        void queryProducts();

        void onPurchasesUpdated(List<Purchase> purchases);

        void onPurchaseHistoryResponse(String productType, List<Purchase> purchases);

        void onBillingServiceDisconnected();
    }

    public final BillingClient billingClient;
    private final BillingManagerListener listener;

    public BillingManager(Context context, BillingManagerListener listener) {
        this.listener = listener;
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            listener.queryProducts();
            syncPurchases(BillingClient.ProductType.SUBS);
            syncPurchases(BillingClient.ProductType.INAPP);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        listener.onBillingServiceDisconnected();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            listener.onPurchasesUpdated(purchases);
        }
    }

    /** Opens Play's purchase sheet; a subscription is bought with its first offer. */
    public void launchPurchaseFlow(Activity activity, ProductDetails product) {
        BillingFlowParams.ProductDetailsParams.Builder params =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product);
        List<ProductDetails.SubscriptionOfferDetails> offers = product.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            params.setOfferToken(offers.get(0).getOfferToken());
        }
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build())).build());
    }

    /** Acknowledges a purchase once, as Play requires, or it is refunded. */
    public void handlePurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
        }
    }

    public void release() {
        billingClient.endConnection();
    }

    /** Records the purchased product of this type that the client reports, or clears the record if none. */
    private void syncPurchases(String productType) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                (result, purchases) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        return;
                    }
                    String sku = null;
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            sku = purchase.getProducts().get(0);
                        }
                    }
                    if (BillingClient.ProductType.SUBS.equals(productType)) {
                        AdFreeChecker.recordSubscription(sku);
                    } else {
                        AdFreeChecker.recordPurchase(sku);
                    }
                    listener.onPurchaseHistoryResponse(productType, purchases);
                });
    }
}
