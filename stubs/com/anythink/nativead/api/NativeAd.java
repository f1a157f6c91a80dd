package com.anythink.nativead.api;

import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for one loaded native ad: rendered as a line of text that reports its impression, and its
 * click, to the event listener.
 */
public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventListener listener;

    NativeAd(String placementId) {
        info = new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    /** Replaces the view's content with this ad. */
    public void renderAdView(ATNativeAdView view) {
        TextView text = new TextView(view.getContext());
        text.setText("Ad: " + info);
        text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, info);
            }
        });
        view.removeAllViews();
        view.addView(text);
        if (listener != null) {
            listener.onAdImpressed(view, info);
        }
    }
}
