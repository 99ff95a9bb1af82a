package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * Stand-in for Facebook Audience Network's AdView: a banner slot that stays empty. Every loadAd
 * ends in the listener's onError with AdError.NO_FILL, delivered on the main looper, so the app's
 * fallback banner shows.
 */
public class AdView extends RelativeLayout implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(final AdViewLoadConfig loadAdConfig) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadAdConfig.listener != null) {
                    loadAdConfig.listener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Drops any result still on its way. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Stand-in for AdView.AdViewLoadConfigBuilder. */
    public static class AdViewLoadConfigBuilder {

        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    /** Stand-in for AdView.AdViewLoadConfig. */
    public static class AdViewLoadConfig {

        private final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
