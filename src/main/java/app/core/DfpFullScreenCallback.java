/*
 * Tracks what happens to a shown interstitial. It reaches the owning DfpInterstitialAd through the
 * load callback: on display it records a displayed event and starts the impression timer, and on
 * dismissal it cancels that timer and records a closed event.
 */
package app.core;

import com.google.android.gms.ads.FullScreenContentCallback;

class DfpFullScreenCallback extends FullScreenContentCallback {
    final DfpLoadCallback loadCallback;

    DfpFullScreenCallback(DfpLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cancelling here means that if the ad is dismissed before the 1.1 second timer ends, no
        // impression event is recorded.
        if(loadCallback.outer.impressionTimer != null)
        {
            loadCallback.outer.impressionTimer.cancel();
        }
        loadCallback.outer.trackEvent(loadCallback.context, "ad_interstitial_closed", "dfp", loadCallback.outer.adProfileModel == null ? "" : loadCallback.outer.adProfileModel.t(), loadCallback.outer.adProfileModel.o());
        super.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        loadCallback.outer.trackEvent(loadCallback.context, "ad_interstitial_displayed", "dfp", loadCallback.outer.adProfileModel == null ? "" : loadCallback.outer.adProfileModel.t(), loadCallback.outer.adProfileModel.o());
        loadCallback.outer.startImpressionTimer();
        super.onAdShowedFullScreenContent();
    }
}
