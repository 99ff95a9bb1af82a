/*
 * Initializes the app's SDKs when the process starts: OneSignal push with verbose logging and push
 * opt-in, Calldorado with a custom after-call view, multidex, a local broadcast receiver, then
 * Facebook Audience Network and Google Mobile Ads. The receiver listens on LocalBroadcastManager
 * for the action "CLEANER_CLASS_SET_IT_ACTION". On each such broadcast it hands Calldorado a new
 * CustomThirdPartyCleaner.
 */
package com.zalvabex.notification.iosscreenlock.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.calldorado.Calldorado;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.zalvabex.notification.iosscreenlock.AftercallCustomView;
import com.zalvabex.notification.iosscreenlock.CustomThirdPartyCleaner;

public class Application extends MultiDexApplication {
    /**
     * Held in a field so the same instance can be unregistered and registered again by
     * registerCleanerReceiver.
     */
    private BroadcastReceiver cleanerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast installs a fresh cleaner instance, replacing whatever was set before.
            Calldorado.setThirdPartyCleaner(context, new CustomThirdPartyCleaner());
        }
    };

    /**
     * The receiver is unregistered from LocalBroadcastManager before it is registered again with
     * the filter, so repeated calls register it through the same two steps.
     */
    @SuppressLint("NewApi") private void registerCleanerReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.cleanerReceiver);
        IntentFilter filter = new IntentFilter("CLEANER_CLASS_SET_IT_ACTION");
        filter.addAction("CLEANER_CLASS_SET_IT_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.cleanerReceiver, filter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);
        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID");
        // Runs after initWithContext, which must come first so that the user and subscription
        // objects exist.
        OneSignal.getUser().getPushSubscription().optIn();
        Calldorado.startCalldorado(this);
        Calldorado.setAftercallCustomView(this, new AftercallCustomView(this));
        MultiDex.install(this);
        registerCleanerReceiver();
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
    }
}
