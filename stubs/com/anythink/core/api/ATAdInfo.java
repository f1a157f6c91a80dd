package com.anythink.core.api;

/** Stand-in for the ad SDK's description of a shown ad: here, its placement. */
public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return placementId;
    }
}
