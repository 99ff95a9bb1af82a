package com.google.ads.mediation.admob;

/**
 * Stand-in for Google Mobile Ads' AdMobAdapter: only its class is named, as the key of an ad
 * request's network extras.
 */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
