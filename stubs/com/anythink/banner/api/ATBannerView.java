/*
 * Unlike the SDK's banner, which fetches a real ad, loadAd here never asks an ad network:
 * AdStandIn answers on the main thread, and a success shows only a line of text.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.AdStandIn;

import java.util.Map;

/** Stand-in for the ad SDK's banner view: a loaded banner shows a line of text and reports it. */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private ATAdRevenueListener revenueListener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /** The requested size (key_width, key_height in pixels): the text fills the view instead. */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        AdStandIn.load("banner", placementId, () -> {
            if (listener == null) {
                return; // destroyed meanwhile
            }
            TextView text = new TextView(getContext());
            text.setText("Ad: " + placementId);
            removeAllViews();
            addView(text);
            ATAdInfo info = new ATAdInfo(placementId);
            listener.onBannerShow(info);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(info);
            }
        }, error -> {
            if (listener != null) {
                listener.onBannerFailed(error);
            }
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        removeAllViews();
    }
}
