package com.zalvabex.notification.iosscreenlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalvabex.notification.iosscreenlock.activity.SplashActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;

import stubs.adconfig.AdConfigServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as the launcher does: the ad-config stand-in serving, then screen after screen. */
public class AppRun {
    /** Serves the given config file and points the splash screen at it. */
    public static AdConfigServer serveConfig(String configFile) throws IOException {
        AdConfigServer server = new AdConfigServer(configFile, 0);
        server.start();
        SplashActivity.configUrl = server.url();
        return server;
    }

    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Lets the main looper (and the network) run until the activity starts another one, and
     * returns that one, created and shown; null when none starts within the time given.
     */
    public static Activity next(Activity from, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return open(intent);
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Opens the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
