package com.calldorado.stats;

import android.content.Context;
import android.util.Log;

import com.calldorado.ad.data_models.AdProfileModel;

/**
 * Stand-in for Calldorado's StatsReceiver. There is no stats server: b (the SDK's obfuscated
 * "send an ad event") writes the event to the log.
 */
public class StatsReceiver {

    private static final String TAG = "StatsReceiver";

    private StatsReceiver() {
    }

    public static void b(Context context, AdProfileModel adProfileModel, String event, String provider, String adUnitId, String zone) {
        Log.d(TAG, event + " provider=" + provider + " adUnit=" + adUnitId + " zone=" + zone);
    }
}
