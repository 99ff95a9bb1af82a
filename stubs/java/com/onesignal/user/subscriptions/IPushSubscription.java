package com.onesignal.user.subscriptions;

/**
 * Stand-in for OneSignal's IPushSubscription: records that the user opted in to push.
 */
public class IPushSubscription {

    private boolean optedIn;

    public void optIn() {
        optedIn = true;
    }
}
