package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: told what happens to a banner's ad.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
