/*
 * Robolectric tests of the splash screen's decisions, taken from the ad config served by stub
 * servers. The tests check that each Splash_Ads value, every config that yields no splash ad, and
 * an empty AdMob id all end on MainActivity2. They also check that no network shows only a dialog
 * whose OK closes the splash. Finally they check that Check_PackageName "on" shows an update
 * dialog whose two buttons both close the splash. Each test stops its server in a finally block,
 * so a failure does not leave it running for the next one.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zalvabex.notification.iosscreenlock.AdConfigs;
import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.onboarding.MainActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.adconfig.AdConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        Device.setUp();
    }

    /**
     * admob, appopen and fb move on once their ad fails to load, any other value at once, qureka
     * once its interstitial (whose picture opens Qureka_url) is closed.
     */
    @Test
    public void everySplashAdEndsOnTheNextScreen() throws Exception {
        // Each ad value gets a fresh server and a fresh launch. The server is stopped before the
        // next value is served.
        for (String ad : new String[]{"admob", "appopen", "fb", "none", "qureka"}) {
            AdConfigServer server = AdConfigs.serve("Splash_Ads", ad);
            try {
                Activity splash = AppRun.launch();
                if (ad.equals("qureka")) {
                    // The Qureka interstitial is found by its close button, waiting up to 10000
                    // ms. Tapping the picture opens a link, and only closing the dialog lets the
                    // splash move on.
                    Dialog interstitial = AdConfigs.dialogWith(R.id.qureka_interstitial_close, 10000);
                    interstitial.findViewById(R.id.qureka_interstitial_image).performClick();
                    assertEquals("https://www.qureka.com/", shadowOf(splash).getNextStartedActivity().getDataString());
                    interstitial.findViewById(R.id.qureka_interstitial_close).performClick();
                }
                Activity next = AppRun.next(splash, 10000);
                assertTrue(ad + ": " + next, next instanceof MainActivity2);
                assertTrue(splash.isFinishing());
            } finally {
                server.stop();
            }
        }
    }

    /**
     * A failed request, an answer other than success 1, no or an incomplete entry, or an empty
     * AdMob id for the splash ad: the next screen opens without a splash ad.
     */
    @Test
    public void aConfigThatGivesNoSplashAdStillOpensTheNextScreen() throws Exception {
        // This static field is cleared first, so a value left by an earlier launch in the same JVM
        // does not carry into these launches.
        SplashActivity.nativeAdsCheck = null;
        String[] answers = {"500 Internal Server Error", "500 {\"success\":0}", "200 {\"success\":0}",
                "200 {\"success\":1,\"data\":[]}", "200 {\"success\":1,\"data\":[{}]}"};
        for (String answer : answers) {
            // Each answer is a status code and a body: "500 {\"success\":0}" serves status 500
            // with body {"success":0}.
            HttpServer server = AdConfigs.answer(Integer.parseInt(answer.substring(0, 3)), answer.substring(4));
            try {
                Activity next = AppRun.next(AppRun.launch(), 10000);
                assertTrue(answer + ": " + next, next instanceof MainActivity2);
            } finally {
                server.stop(0);
            }
        }
        // The config is valid apart from an empty Admob_Inter_Id.
        AdConfigServer server = AdConfigs.serve("Admob_Inter_Id", "");
        try {
            Activity next = AppRun.next(AppRun.launch(), 10000);
            assertTrue(String.valueOf(next), next instanceof MainActivity2);
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutANetworkOnlyTheNoInternetDialogShowsAndOkClosesTheSplash() throws Exception {
        AdConfigServer server = AppRun.serveConfig("stubs/adconfig/config.json");
        try {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network makes the device look offline before the launch.
            shadowOf(connectivity).setActiveNetworkInfo(null);

            Activity splash = AppRun.launch();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
            // The config server is up, yet nothing is fetched: the splash goes nowhere.
            assertNull(AppRun.next(splash, 3000));

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Device.idle();
            assertTrue(splash.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** Check_PackageName "on": the update dialog instead of the ad; Update opens the store page, Exit closes the task. */
    @Test
    public void theUpdateDialogOpensTheStorePageOrClosesTheApp() throws Exception {
        AdConfigServer server = AdConfigs.serve("Check_PackageName", "on");
        try {
            // The same config is launched once for each button, Update and then Exit.
            for (int button : new int[]{R.id.txtUpdate, R.id.cancell}) {
                Activity splash = AppRun.launch();
                Dialog dialog = AdConfigs.dialogWith(R.id.txtUpdate, 10000);
                assertEquals("Update App", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
                // The next screen must not start within 1000 ms while the dialog is open.
                assertNull(AppRun.next(splash, 1000));

                dialog.findViewById(button).performClick();
                Intent started = shadowOf(splash).getNextStartedActivity();
                if (button == R.id.txtUpdate) {
                    assertEquals(Intent.ACTION_VIEW, started.getAction());
                    assertEquals("https://play.google.com/store/apps/details?id=com.zalvabex.notification.iosscreenlock", started.getDataString());
                    assertFalse(dialog.isShowing());
                } else {
                    // Exit starts nothing, yet the splash still finishes.
                    assertNull(started);
                }
                assertTrue(splash.isFinishing());
            }
        } finally {
            server.stop();
        }
    }
}
