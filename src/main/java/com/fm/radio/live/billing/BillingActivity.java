/*
 * Shows the premium purchase screen. It builds a BillingManager, asks for the yearly and monthly
 * subscriptions and the lifetime one-time product, and fills the three price rows as their details
 * arrive. Until details come back the product fields stay null, so each tap handler checks its
 * product first and otherwise does nothing. Tapping a plan row selects, highlights and buys it at
 * once, while the main button buys selectedProduct, which becomes the yearly plan when its details
 * load. A completed purchase is recorded with AdFreeChecker, passed to handlePurchase and logged,
 * and then the screen closes; close and back open BillingDialog instead.
 */
package com.fm.radio.live.billing;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.fm.radio.live.FmApp;
import com.tencent.mmkv.MMKV;
import com.fm.radio.live.ui.utils.UIUtil;
import com.microsoft.appcenter.analytics.Analytics;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BasePlayerActivity;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.BillingResult;
import unnamed.DispatchRunnable;
import unnamed.EventLogger;
import unnamed.LocaleHelper;
import com.android.billingclient.api.ProductDetails;
import unnamed.AdFreeChecker;

public class BillingActivity extends BasePlayerActivity implements View.OnClickListener, BillingManager.BillingManagerListener, ProductDetailsResponseListener, BillingDialog.Listener {
    public BillingManager billingManager;

    public View monthlyLayout;
    public View yearlyLayout;
    public View lifetimeLayout;

    public TextView yearlyPriceTextView;
    public TextView monthlyPriceTextView;
    public TextView lifetimePriceTextView;

    public TextView yearlyTextView;
    public TextView monthlyTextView;
    public TextView lifetimeTextView;

    /**
     * Details from the last successful query for each product; each stays null until its response
     * arrives.
     */
    public ProductDetails yearlyProduct;
    public ProductDetails monthlyProduct;
    public ProductDetails lifetimeProduct;

    /**
     * Product bought by the main button. It is set to the yearly details when they load and
     * replaced by whichever row is tapped, so it is null before either happens.
     */
    public ProductDetails selectedProduct;
    /**
     * Entry label read from the launching intent and sent with every analytics event; null when
     * the activity was started without the extra.
     */
    public String source;
    public TextView policyTextView;

    /**
     * Puts source into the "source" extra that onCreate reads back.
     */
    public static void start(Context context, String source) {
        Intent intent = new Intent(context, BillingActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Index 0 means follow the device locale; any other index picks that entry of LANGUAGES,
        // e.g. index 2 uses LANGUAGES[2].
        int index = LocaleHelper.getLanguageIndex(newBase);
        super.attachBaseContext(LocaleHelper.updateContext(newBase, index == 0 ? LocaleHelper.getSystemLocale() : LocaleHelper.LANGUAGES[index]));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Close opens BillingDialog with the yearly details, which are still null if they
                // have not loaded; this activity is passed as the dialog's listener.
                new BillingDialog(this, this, yearlyProduct).show();
                break;
            case R.id.ll_yearly:
                // Buy button: purchases whichever plan is currently selected
                if (selectedProduct != null) {
                    billingManager.launchPurchaseFlow(this, selectedProduct);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("source", source);
                    // Reference comparison works because selectedProduct is only ever assigned one
                    // of the three stored detail objects; if none matched, the event would carry
                    // just source.
                    if (selectedProduct == lifetimeProduct) {
                        params.put("type", "lifetime");
                    } else if (selectedProduct == yearlyProduct) {
                        params.put("type", "yearly");
                    } else if (selectedProduct == monthlyProduct) {
                        params.put("type", "monthly");
                    }
                    Analytics.trackEvent("ClickBilling", params);
                }
                break;
            case R.id.yearlyLayout:
                // The guard makes taps before the yearly details arrive do nothing, since
                // launchPurchaseFlow is given the details object itself.
                if (yearlyProduct != null) {
                    selectedProduct = yearlyProduct;
                    billingManager.launchPurchaseFlow(this, selectedProduct);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("source", source);
                    params.put("type", "yearly");
                    Analytics.trackEvent("ClickBilling", params);
                    // All rows are reset first and then this one is highlighted, so exactly one
                    // row looks selected; in the reverse order the reset would wipe the new
                    // highlight.
                    resetItemStyles();
                    yearlyLayout.setBackgroundResource(R.drawable.billing_item_selected_bg);
                    yearlyTextView.setTextColor(getResources().getColor(R.color.premium_text_selected));
                    yearlyPriceTextView.setTextColor(getResources().getColor(R.color.premium_text_selected));
                }
                break;
            case R.id.monthlyLayout:
                if (monthlyProduct != null) {
                    selectedProduct = monthlyProduct;
                    billingManager.launchPurchaseFlow(this, selectedProduct);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("source", source);
                    params.put("type", "monthly");
                    Analytics.trackEvent("ClickBilling", params);
                    resetItemStyles();
                    monthlyLayout.setBackgroundResource(R.drawable.billing_item_selected_bg);
                    monthlyTextView.setTextColor(getResources().getColor(R.color.premium_text_selected));
                    monthlyPriceTextView.setTextColor(getResources().getColor(R.color.premium_text_selected));
                }
                break;
            case R.id.lifetimeLayout:
                if (lifetimeProduct != null) {
                    selectedProduct = lifetimeProduct;
                    billingManager.launchPurchaseFlow(this, selectedProduct);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("source", source);
                    params.put("type", "lifetime");
                    Analytics.trackEvent("ClickBilling", params);
                    resetItemStyles();
                    lifetimeLayout.setBackgroundResource(R.drawable.billing_item_selected_bg);
                    lifetimeTextView.setTextColor(getResources().getColor(R.color.premium_text_selected));
                    lifetimePriceTextView.setTextColor(getResources().getColor(R.color.premium_text_selected));
                }
                break;
            default:
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blilling);
        float distance = UIUtil.dpToPx(this, 8.0F);
        // The arrow slides from 8dp right back to 0, and REVERSE plays it forward again, so it
        // swings back and forth every 350 ms for as long as the screen lives.
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.iv_arrow), "translationX", distance, 0);
        animator.setDuration(350);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
        monthlyLayout = findViewById(R.id.monthlyLayout);
        yearlyLayout = findViewById(R.id.yearlyLayout);
        lifetimeLayout = findViewById(R.id.lifetimeLayout);
        yearlyPriceTextView = findViewById(R.id.yearlyPriceTextView);
        policyTextView = findViewById(R.id.tv_policy);
        monthlyPriceTextView = findViewById(R.id.monthlyPriceTextView);
        lifetimePriceTextView = findViewById(R.id.lifeTimePriceTextView);
        yearlyTextView = findViewById(R.id.yearlyTextView);
        monthlyTextView = findViewById(R.id.monthlyTextView);
        lifetimeTextView = findViewById(R.id.lifeTimeTextView);
        findViewById(R.id.ll_yearly).setOnClickListener(this);
        monthlyLayout.setOnClickListener(this);
        yearlyLayout.setOnClickListener(this);
        lifetimeLayout.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // The activity registers itself as the listener, so product and purchase callbacks come
        // back to it; onDestroy releases the manager.
        billingManager = new BillingManager(getApplicationContext(), this);
        source = getIntent().getStringExtra("source");
        // Mode 0 is MODE_PRIVATE; each view overwrites the time stored by the one before.
        FmApp.instance.getSharedPreferences("billing", 0).edit().putLong("view_billing_time", System.currentTimeMillis()).apply();
        // Each view is counted too: the Home tab offers its gift after some views (HomeFragment).
        MMKV.defaultMMKV().encode("ViewBillingCount", MMKV.defaultMMKV().decodeInt("ViewBillingCount", 0) + 1);

        HashMap<String, String> params = new HashMap<>();
        params.put("source", source);
        Analytics.trackEvent("ViewBilling", params);
        EventLogger.logEvent("ViewBilling", params);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers a create that failed before the manager was built.
        if (billingManager != null) {
            billingManager.release();
        }
    }

    @Override
    public final void queryProducts() {
        // Skips the queries once the screen is finishing or when the manager has no client,
        // because the answers would only update views being torn down.
        if (!isFinishing()) {
            if (billingManager.billingClient != null) {
                // Subscriptions and the one-time product go in separate requests because Play
                // Billing rejects a product list that mixes product types; both answers reach
                // onProductDetailsResponse, in no guaranteed order.
                ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                productBuilder.setProductId("premium_yearly_14.99");
                productBuilder.setProductType("subs");
                QueryProductDetailsParams.Product product = productBuilder.build();
                productList.add(product);
                QueryProductDetailsParams.Product.Builder monthlyBuilder = QueryProductDetailsParams.Product.newBuilder();
                monthlyBuilder.setProductId("monthly");
                monthlyBuilder.setProductType("subs");
                QueryProductDetailsParams.Product monthlyProduct = monthlyBuilder.build();
                productList.add(monthlyProduct);
                QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                paramsBuilder.setProductList(productList);
                QueryProductDetailsParams billingFlowParams = paramsBuilder.build();

                billingManager.billingClient.queryProductDetailsAsync(billingFlowParams, this);
                QueryProductDetailsParams.Product.Builder lifeTimeBuilder = QueryProductDetailsParams.Product.newBuilder();
                lifeTimeBuilder.setProductId("premium_19.99");
                lifeTimeBuilder.setProductType("inapp");
                QueryProductDetailsParams.Product productLifeTime = lifeTimeBuilder.build();
                ArrayList<QueryProductDetailsParams.Product> productListLifeTime = new ArrayList<>();
                productListLifeTime.add(productLifeTime);
                QueryProductDetailsParams.Builder paramsBuilderLifeTime = QueryProductDetailsParams.newBuilder();
                paramsBuilderLifeTime.setProductList(productListLifeTime);
                QueryProductDetailsParams billingFlowParamsLifeTime = paramsBuilderLifeTime.build();
                billingManager.billingClient.queryProductDetailsAsync(billingFlowParamsLifeTime, this);
            }
        }
    }

    @Override
    public final void onPurchasesUpdated(List purchases) {
        // Purchases in any other state, such as pending, are skipped, so the screen stays open
        // until a later update reports them as purchased.
        if (purchases != null) {
            for (Object purchase : purchases) {
                // A purchase can list several product ids; each known id is handled on its own, so
                // finish runs once per matching purchased id.
                for (String sku : ((Purchase) purchase).getProducts()) {
                    if (sku.equals("premium_19.99")) {
                        if (((Purchase) purchase).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // Lifetime is recorded as a purchase, while the two plans below are
                            // recorded as subscriptions.
                            AdFreeChecker.recordPurchase("premium_19.99");
                            billingManager.handlePurchase(((Purchase) purchase));
                            HashMap<String, String> params = new HashMap<>();
                            params.put("source", source);
                            params.put("type", "lifetime");
                            Analytics.trackEvent("BillingSuccess", params);
                            EventLogger.logEvent("BillingSuccess", params);
                            finish();
                        }
                    } else if (sku.equals("premium_yearly_14.99")) {
                        if (((Purchase) purchase).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            AdFreeChecker.recordSubscription("premium_yearly_14.99");
                            billingManager.handlePurchase(((Purchase) purchase));
                            HashMap<String, String> params = new HashMap<>();
                            params.put("source", source);
                            params.put("type", "yearly");
                            Analytics.trackEvent("BillingSuccess", params);
                            EventLogger.logEvent("BillingSuccess", params);
                            finish();
                        }
                    } else if (sku.equals("monthly")) {
                        if (((Purchase) purchase).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            AdFreeChecker.recordSubscription("monthly");
                            billingManager.handlePurchase(((Purchase) purchase));
                            HashMap<String, String> params = new HashMap<>();
                            params.put("source", source);
                            params.put("type", "monthly");
                            Analytics.trackEvent("BillingSuccess", params);
                            EventLogger.logEvent("BillingSuccess", params);
                            finish();
                        }
                    }
                }
            }
        }
    }

    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // Zero is the OK response code; on any error the prices stay blank and the products stay
        // null, with no retry here.
        if (billingResult.getResponseCode() == 0) {
            for (Object product : list) {
                ProductDetails productDetails = (ProductDetails) product;
                if (productDetails.getProductId().equals("premium_19.99")) {
                    lifetimeProduct = productDetails;
                    ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseDetails = productDetails.getOneTimePurchaseOfferDetails();
                    if (oneTimePurchaseDetails != null) {
                        final String formattedPrice = oneTimePurchaseDetails.getFormattedPrice();
                        // post runs the text change on the view's UI thread, so this callback does
                        // not need to arrive on the main thread.
                        lifetimePriceTextView.post(new Runnable() {
                            @Override
                            public final void run() {
                                lifetimePriceTextView.setText(formattedPrice);
                            }
                        });
                    }
                    continue;
                }
                if (productDetails.getProductId().equals("premium_yearly_14.99")) {
                    // Making yearly the default selection lets the main button buy it without a
                    // row tap. If another row was tapped before this response, the selection
                    // switches back to yearly while that other row keeps its highlight.
                    selectedProduct = productDetails;
                    yearlyProduct = productDetails;
                    List subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                    if (subscriptionOfferDetails != null) {
                        for (Object offerDetails : subscriptionOfferDetails) {
                            // One post is queued per pricing phase, in list order, so the last
                            // phase of the last offer is the price left showing; e.g. a trial
                            // phase followed by a recurring phase leaves the recurring price.
                            for (ProductDetails.PricingPhase pricingPhase : ((ProductDetails.SubscriptionOfferDetails) offerDetails).getPricingPhases().getPricingPhaseList()) {
                                final String formattedPrice = pricingPhase.getFormattedPrice();
                                yearlyPriceTextView.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        yearlyPriceTextView.setText(formattedPrice);
                                        // setText clears the earlier text, so each queued post
                                        // rebuilds the policy instead of appending duplicates; the
                                        // phase price fills both placeholders.
                                        policyTextView.setText(getResources().getString(R.string.new_billing_desc));
                                        policyTextView.append(getResources().getString(R.string.new_billing_yr_desc, formattedPrice, formattedPrice));
                                        policyTextView.append(getText(R.string.billing_policy));
                                        // LinkMovementMethod makes the links in billing_policy
                                        // tappable, and the consuming long-click listener stops
                                        // long presses on the text from going any further.
                                        policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
                                        policyTextView.setOnLongClickListener(new ConsumingLongClickListener());
                                    }
                                });
                            }
                        }
                    }
                    continue;
                }
                if (productDetails.getProductId().equals("monthly")) {
                    monthlyProduct = productDetails;
                    List subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                    if (subscriptionOfferDetails != null) {
                        for (Object offerDetails : subscriptionOfferDetails) {
                            for (ProductDetails.PricingPhase pricingPhase : ((ProductDetails.SubscriptionOfferDetails) offerDetails).getPricingPhases().getPricingPhaseList()) {
                                final String formattedPrice = pricingPhase.getFormattedPrice();
                                // Each phase posts a DispatchRunnable built from this activity and
                                // the price; as above, the last phase posted runs last.
                                monthlyPriceTextView.post(new DispatchRunnable(this, formattedPrice, 0));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPurchaseHistoryResponse(String response, List<Purchase> purchases) {

    }

    @Override
    public final void onBillingServiceDisconnected() {

    }

    /**
     * Returns every row to its unselected background and text colours; callers apply the new
     * highlight afterwards.
     */
    public final void resetItemStyles() {
        monthlyLayout.setBackgroundResource(R.drawable.billing_item_bg);
        yearlyLayout.setBackgroundResource(R.drawable.billing_item_bg);
        lifetimeLayout.setBackgroundResource(R.drawable.billing_item_bg);
        monthlyPriceTextView.setTextColor(getResources().getColor(R.color.premium_text_default));
        yearlyPriceTextView.setTextColor(getResources().getColor(R.color.premium_text_default));
        lifetimePriceTextView.setTextColor(getResources().getColor(R.color.premium_text_default));
        yearlyTextView.setTextColor(getResources().getColor(R.color.premium_text_default));
        monthlyTextView.setTextColor(getResources().getColor(R.color.premium_text_default));
        lifetimeTextView.setTextColor(getResources().getColor(R.color.premium_text_default));
    }

    @Override
    public final void onBackPressed() {
        // Back does not call super, so pressing it shows BillingDialog instead of closing the
        // activity.
        new BillingDialog(this, this, yearlyProduct).show();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
