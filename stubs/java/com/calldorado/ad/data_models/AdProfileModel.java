package com.calldorado.ad.data_models;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Stand-in for Calldorado's AdProfileModel: one ad placement. The SDK ships it obfuscated, so the
 * member names are the ones app.core calls: t/w = get/set the ad unit id, o = the zone the ad is
 * for, k = whether test ads are to be used (the app is a debuggable build).
 */
public class AdProfileModel {

    private String adUnitId;
    private String zone;

    public AdProfileModel(String adUnitId, String zone) {
        this.adUnitId = adUnitId;
        this.zone = zone;
    }

    public String t() {
        return adUnitId;
    }

    public void w(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String o() {
        return zone;
    }

    public boolean k(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
