package com.onesignal;

import android.content.Context;

import com.onesignal.debug.IDebugManager;
import com.onesignal.user.IUserManager;

/**
 * Stand-in for OneSignal's OneSignal entry point. There is no push service here: initWithContext
 * keeps the app id, and the debug and user managers keep what they are told.
 */
public final class OneSignal {

    private static final IDebugManager debug = new IDebugManager();
    private static final IUserManager user = new IUserManager();
    private static String appId;

    private OneSignal() {
    }

    public static IDebugManager getDebug() {
        return debug;
    }

    public static IUserManager getUser() {
        return user;
    }

    public static void initWithContext(Context context, String appId) {
        OneSignal.appId = appId;
    }
}
