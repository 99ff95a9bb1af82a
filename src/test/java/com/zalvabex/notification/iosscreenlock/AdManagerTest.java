/*
 * Each test launches the app from the splash screen against a served ad config and walks to the
 * screen under test with AppRun. The first test loops over three banner and interstitial settings,
 * serving a changed config per pass, and checks the loading dialog, the fallback interstitial and
 * the fallback banner with its link on Favourites. The second taps Home's gift button repeatedly
 * and collects the links it opens.
 */
package com.zalvabex.notification.iosscreenlock;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import stubs.adconfig.AdConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The banner and interstitial ads of a screen that has both (Favourites), and Home's gift button. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Before
    public void setUp() {
        Device.setUp();
        // Favourites needs the media permissions to open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /**
     * Bannerads_check admob / qureka / fb each end on a Qureka banner that opens Qureka_url;
     * Interads_check admob / fb show "Ad Loading", then the fallback interstitial, whose closing
     * closes the loading dialog; any other value shows neither.
     */
    @Test
    public void everyBannerAndInterstitialChoiceEndsOnItsFallback() throws Exception {
        // Each pair is a banner setting and an interstitial setting; "none" is a value that should
        // show no interstitial.
        String[][] choices = {{"admob", "admob"}, {"qureka", "fb"}, {"fb", "none"}};
        // Per pair, the banner container that must be visible and the image view that must get a
        // picture.
        int[][] banners = {{R.id.admob_qureka_banner, R.id.ad_qureka_banner}, {R.id.rr_qureka_banner, R.id.qureka_banner},
                {R.id.fb_qureka_banner, R.id.fbqureka_banner}};
        for (int i = 0; i < choices.length; i++) {
            // Prefixes every assertion message, so a failure names its pass.
            String which = choices[i][0] + "/" + choices[i][1];
            AdConfigServer server = AdConfigs.serve("Bannerads_check", choices[i][0], "Interads_check", choices[i][1]);
            try {
                // Splash to Home can take a while, as the config is fetched over the network,
                // hence up to 10 s.
                Activity home = AppRun.next(AppRun.launch(), 10000);
                home.findViewById(R.id.menu_fav).performClick();
                Activity favourites = AppRun.next(home, 5000);
                ProgressDialog loading = null;
                // The last showing progress dialog found is taken as the loading dialog.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                        loading = (ProgressDialog) dialog;
                    }
                }
                // With no loading dialog no interstitial is expected, so a short wait is enough to
                // see that none appears.
                Dialog interstitial = AdConfigs.dialogWith(R.id.qureka_interstitial_close, loading == null ? 1000 : 5000);
                if (choices[i][1].equals("none")) {
                    assertNull(which, loading);
                    assertNull(which, interstitial);
                } else {
                    assertEquals(which, "Ad Loading . . .", shadowOf(loading).getMessage().toString());
                    interstitial.findViewById(R.id.qureka_interstitial_close).performClick();
                    Device.idle();
                    // Closing the interstitial must also close the loading dialog it left behind.
                    assertFalse(which, loading.isShowing());
                }

                assertEquals(which, View.VISIBLE, favourites.findViewById(banners[i][0]).getVisibility());
                ImageView banner = favourites.findViewById(banners[i][1]);
                // The banner image arrives asynchronously: up to 50 polls of 100 ms, about 5 s.
                for (int wait = 0; wait < 50 && banner.getDrawable() == null; wait++) {
                    Thread.sleep(100);
                    Device.idle();
                }
                assertNotNull(which, banner.getDrawable());
                banner.performClick();
                Intent link = shadowOf(favourites).getNextStartedActivity();
                assertEquals(which, "https://www.qureka.com/", link.getDataString());
            } finally {
                // Each pass serves its own config, so its server is stopped even when an assertion
                // fails.
                server.stop();
            }
        }
    }

    /** The gift button opens Qureka_url or Atmegame_url, either at random. */
    @Test
    public void theGiftOpensEitherGameLink() throws Exception {
        AdConfigServer server = AppRun.serveConfig("stubs/adconfig/config.json");
        try {
            Activity home = AppRun.next(AppRun.launch(), 10000);
            Set<String> links = new HashSet<>();
            // Forty taps leave room for both links to turn up; the set must then hold exactly
            // those two.
            for (int i = 0; i < 40; i++) {
                home.findViewById(R.id.gift).performClick();
                Intent link = shadowOf(home).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, link.getAction());
                links.add(link.getDataString());
            }
            assertEquals(Set.of("https://www.qureka.com/", "https://www.atmegame.com/"), links);
        } finally {
            server.stop();
        }
    }
}
