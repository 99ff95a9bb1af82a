package com.zalvabex.notification.iosscreenlock.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calldorado.Calldorado;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.zalvabex.notification.iosscreenlock.CustomThirdPartyCleaner;

import y0.b_2;

/**
 * Process-wide entry point; onCreate runs once per process before any activity, service or
 * receiver of the app is created.
 */
public class Application extends b_2 {
    /**
     * Each broadcast passes a fresh CustomThirdPartyCleaner instance to Calldorado, so no instance
     * is kept between broadcasts.
     */
    private BroadcastReceiver cleanerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Calldorado.j(context, new CustomThirdPartyCleaner());
        }
    };

    /**
     * The receiver is passed to x0.a_2 before it is registered again with the filter, so repeated
     * calls register it through the same two steps.
     */
    @SuppressLint("NewApi") private void registerCleanerReceiver() {
        x0.a_2.b(this).e(this.cleanerReceiver);
        IntentFilter filter = new IntentFilter("CLEANER_CLASS_SET_IT_ACTION");
        filter.addAction("CLEANER_CLASS_SET_IT_ACTION");
        x0.a_2.b(this).c(this.cleanerReceiver, filter);
    }

    @Override
    public void onCreate() {
        // The superclass setup runs before any SDK is initialised.
        super.onCreate();
        a7.b_2.a().setLogLevel(v7.b_2.VERBOSE);
        a7.b_2.e(this, "YOUR_ONESIGNAL_APP_ID");
        a7.b_2.d().getPushSubscription().optIn();
        Calldorado.k(this);
        y0.a_2.l(this);
        registerCleanerReceiver();
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
    }
}
