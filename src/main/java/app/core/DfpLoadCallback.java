/*
 * Receives the result of one interstitial load and writes it back into the DfpInterstitialAd that
 * started it. On success it stores the ad, attaches a DfpFullScreenCallback, sets loaded, and
 * notifies the event listener and any LoadCallback. On failure it passes the error to the same
 * listeners and records a failed event.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class DfpLoadCallback extends InterstitialAdLoadCallback {
    /**
     * DfpFullScreenCallback also uses both fields, reaching the ad instance and its context
     * through this object.
     */
    final DfpInterstitialAd outer;
    final Context context;

    DfpLoadCallback(DfpInterstitialAd outer, Context context)
    {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        outer.interstitialAd = interstitialAd;
        // The full-screen callback is attached before loaded is set, so any ad that show() can
        // display already reports its display and dismissal.
        outer.interstitialAd.setFullScreenContentCallback(new DfpFullScreenCallback(this));
        outer.loaded = true;
        outer.appStats.d().l(outer.appStats.d().C() + 1);
        AppLogger.info(DfpInterstitialAd.TAG, "Interstitial ready");
        if (outer.adEventListener != null) {
            outer.adEventListener.onAdLoaded(null);
        }
        if (outer.loadCallback != null) {
            outer.loadCallback.onSuccess();
        }
        outer.trackEvent(context, "ad_interstitial_loaded", "dfp", outer.adProfileModel == null ? "" : outer.adProfileModel.t(), outer.adProfileModel.o());
        super.onAdLoaded(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        outer.appStats.d().J(outer.appStats.d().H() + 1);
        AppLogger.error(DfpInterstitialAd.TAG, "An errorcode : " + loadAdError.getMessage());
        if (outer.adEventListener != null) {
            outer.adEventListener.onAdFailed(loadAdError.getMessage());
        }
        if (outer.loadCallback != null) {
            // The event listener gets the error message, while LoadCallback gets the numeric error
            // code.
            outer.loadCallback.onFailure(loadAdError.getCode());
        }
        outer.appStats.a().n0(false);
        outer.trackEvent(context, "ad_interstitial_failed", "dfp", outer.adProfileModel == null ? "" : outer.adProfileModel.t(), outer.adProfileModel.o());
        super.onAdFailedToLoad(loadAdError);
    }

}
