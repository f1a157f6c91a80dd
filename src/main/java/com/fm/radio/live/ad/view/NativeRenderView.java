package com.fm.radio.live.ad.view;

import android.content.Context;
import android.util.AttributeSet;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;

/** The native ad slot of the player and home screens: shows the ad it is given. */
public class NativeRenderView extends ATNativeAdView {
    public NativeRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        nativeAd.renderAdView(this);
    }
}
