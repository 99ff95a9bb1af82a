/*
 * Robolectric tests that drive the onboarding screens from the splash to HomeActivity. They click
 * views by id and read back the intents, permission requests and dialogs that the activities
 * produce. Ad behaviour comes from AdConfigServer instances, which serve either a config file or a
 * single key, and every server is stopped in a finally block. Overlay permission and SDK_INT are
 * also put back in finally blocks. assertQurekaCard is the shared check that an activity's ad slot
 * ended on the card.
 */
package com.zalvabex.notification.iosscreenlock.onboarding;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.calldorado.Calldorado;
import com.zalvabex.notification.iosscreenlock.AdConfigs;
import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.activity.HomeActivity;
import com.zalvabex.notification.iosscreenlock.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import stubs.adconfig.AdConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Before
    public void setUp() {
        Device.setUp();
    }

    /**
     * MainActivity2 (privacy link, overlay settings, Calldorado's conditions, the permission
     * request) -> OnboardingActivity -> OnBoardingActivity2 -> Home, each with the Qureka card in
     * the ad slot once the AdMob ad fails.
     */
    @Test
    public void onboardingLeadsFromTheSplashToHome() throws Exception {
        // The server keeps serving until stop(), so the whole flow runs inside try and the finally
        // block stops it even when an assertion fails.
        AdConfigServer server = AppRun.serveConfig("stubs/adconfig/config.json");
        try {
            // The splash moves on by itself, so next waits for the activity it starts; this is the
            // longest timeout in the class.
            Activity main = AppRun.next(AppRun.launch(), 10000);
            assertQurekaCard(main);

            // Each getNextStartedActivity call takes one queued intent off. The card's link was
            // already taken inside assertQurekaCard, so the intent read next is the privacy link.
            main.findViewById(R.id.textView8).performClick();
            Intent privacy = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, privacy.getAction());
            assertEquals("https://app-privacy.example/p/privacy-policy.html", privacy.getDataString());

            // Overlays are not yet allowed, so the first tap on button2 asks, for a result, for
            // the overlay settings screen of this package.
            main.findViewById(R.id.button2).performClick();
            ShadowActivity.IntentForResult overlay = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
            assertEquals("package:com.zalvabex.notification.iosscreenlock", overlay.intent.getDataString());

            // Overlays are allowed before the result is delivered, so the result handling finds
            // the permission granted when it accepts the conditions and requests the permissions
            // checked next.
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(main).receiveResult(overlay.intent, Activity.RESULT_OK, null);
            assertTrue(Calldorado.getAcceptedConditions(main).get(Calldorado.Condition.EULA));
            assertTrue(Calldorado.getAcceptedConditions(main).get(Calldorado.Condition.PRIVACY_POLICY));
            // List equality is ordered, so this fixes both which permissions are requested and
            // their order.
            assertEquals(List.of(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS,
                            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO),
                    Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

            // Only the two media permissions are granted while the phone ones stay denied, and the
            // next tap on button2 must still lead on.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
            main.findViewById(R.id.button2).performClick();
            Activity onboarding = AppRun.next(main, 5000);
            assertTrue(String.valueOf(onboarding), onboarding instanceof OnboardingActivity);
            assertQurekaCard(onboarding);

            onboarding.findViewById(R.id.button2).performClick();
            Activity last = AppRun.next(onboarding, 5000);
            assertTrue(String.valueOf(last), last instanceof OnBoardingActivity2);
            // Reaching OnBoardingActivity2 also brings up an interstitial dialog. It is found by
            // its close button and closed before the card on the activity is checked.
            Dialog interstitial = AdConfigs.dialogWith(R.id.qureka_interstitial_close, 5000);
            interstitial.findViewById(R.id.qureka_interstitial_close).performClick();
            assertQurekaCard(last);

            last.findViewById(R.id.button3).performClick();
            Activity home = AppRun.next(last, 5000);
            assertTrue(String.valueOf(home), home instanceof HomeActivity);
        } finally {
            server.stop();
            // Put back so that later tests start with overlays disallowed.
            ShadowSettings.setCanDrawOverlays(false);
        }
    }

    /** Nativeads_check qureka shows the card at once; fb tries its own slot first, then the card. */
    @Test
    public void everyNativeAdChoiceEndsOnTheQurekaCard() throws Exception {
        // Each choice gets its own server and a freshly launched app, and that server is stopped
        // before the next choice is served.
        for (String ad : new String[]{"qureka", "fb"}) {
            AdConfigServer server = AdConfigs.serve("Nativeads_check", ad);
            try {
                Activity main = AppRun.next(AppRun.launch(), 10000);
                // The ad choice is passed as the failure message. With fb, one view is added to
                // fb_native and its load fails, yet the card still ends up shown. With qureka,
                // fb_native stays empty, and fl_adplaceholder stays empty for both.
                assertEquals(ad, ad.equals("fb") ? 1 : 0, ((ViewGroup) main.findViewById(R.id.fb_native)).getChildCount());
                assertEquals(ad, 0, ((ViewGroup) main.findViewById(R.id.fl_adplaceholder)).getChildCount());
                assertQurekaCard(main);
            } finally {
                server.stop();
            }
        }
    }

    /**
     * With overlays allowed, the first Continue (API 33 and below it) shows only the system's
     * permission prompt; the settings dialog comes on a later tap that no prompt can answer.
     */
    @Test
    public void theSettingsDialogWaitsForAnAnswerToThePrompt() {
        ShadowSettings.setCanDrawOverlays(true);
        try {
            for (int sdk : new int[]{33, 32}) {
                // SDK_INT is changed by reflection, and the expected permission follows it:
                // READ_MEDIA_IMAGES at 33, WRITE_EXTERNAL_STORAGE at 32.
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
                String permission = sdk == 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
                Activity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class));
                main.findViewById(R.id.button2).performClick();
                assertTrue(sdk + "", Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(permission));
                // getLatestDialog is null when no dialog has been made yet, hence the null check
                // before isShowing.
                assertFalse(sdk + "", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

                main.findViewById(R.id.button2).performClick();
                assertTrue(sdk + "", ShadowDialog.getLatestDialog().isShowing());
                // Dismissed so that, in the next pass, the check after the first tap does not find
                // this dialog still showing.
                ShadowDialog.getLatestDialog().dismiss();
            }
        } finally {
            // Reset in finally so that a failing pass does not leave SDK_INT at 32 or 33 for later
            // tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
            ShadowSettings.setCanDrawOverlays(false);
        }
    }

    /** Without a config (its fetch failed) the onboarding screens show no ad and still lead to Home. */
    @Test
    public void withoutAConfigOnboardingStillLeadsToHome() throws Exception {
        // These static fields hold what the splash read from the config. OnboardingActivity is
        // then opened directly, skipping the splash and MainActivity2, and no interstitial dialog
        // is waited for.
        SplashActivity.nativeAdsCheck = null;
        SplashActivity.interadsCheck = null;
        Activity onboarding = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class));
        onboarding.findViewById(R.id.button2).performClick();
        Activity last = AppRun.next(onboarding, 5000);
        assertTrue(String.valueOf(last), last instanceof OnBoardingActivity2);
        last.findViewById(R.id.button3).performClick();
        Activity home = AppRun.next(last, 5000);
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
    }

    /** The ad slot shows the Qureka card, whose picture opens Qureka_url. */
    private static void assertQurekaCard(Activity activity) {
        // Runs pending main-looper work first, such as the posted NO_FILL callbacks of the ad
        // stubs, so the slot has settled before its visibility is read.
        Device.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_card).getVisibility());
        activity.findViewById(R.id.qureka_native_image).performClick();
        // Takes the intent the image click started off the queue, so a caller that reads started
        // intents afterwards gets the next one.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertNotNull(link);
        assertEquals("https://www.qureka.com/", link.getDataString());
    }
}
