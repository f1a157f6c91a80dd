package com.anythink.core.api;

/** Stand-in for the ad SDK's revenue callback: called once for each shown ad. */
public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo adInfo);
}
