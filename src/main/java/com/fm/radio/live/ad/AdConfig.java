package com.fm.radio.live.ad;

/** A native ad placement's refresh rules: how long a loaded ad and a shown ad stay fresh, in ms. */
public class AdConfig {
    public long cacheTime;
    public long impressionTime;

    public long getCacheTime() {
        return cacheTime;
    }

    public long getImpressionTime() {
        return impressionTime;
    }
}
