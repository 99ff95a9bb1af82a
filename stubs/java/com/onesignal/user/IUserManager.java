package com.onesignal.user;

import com.onesignal.user.subscriptions.IPushSubscription;

/**
 * Stand-in for OneSignal's IUserManager: holds the device's push subscription.
 */
public class IUserManager {

    private final IPushSubscription pushSubscription = new IPushSubscription();

    public IPushSubscription getPushSubscription() {
        return pushSubscription;
    }
}
