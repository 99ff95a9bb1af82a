/*
 * Tests an interstitial ad wrapper under Robolectric by sending every callback from its two
 * listeners into one shared list, in the order they arrive. The first listener is the event
 * listener given to the constructor. The second is the load callback that replaces the ad's field.
 * Impressions are counted from log lines tagged "StatsReceiver". Posted and delayed work runs only
 * when a test idles the main looper, so every assertion on the list or the log comes after such an
 * idle.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.calldorado.ad.BTZ;
import com.calldorado.ad.data_models.AdProfileModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DfpInterstitialAdTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so this list starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();

    private DfpInterstitialAd newAd() {
        DfpInterstitialAd ad = new DfpInterstitialAd(context, new AdProfileModel("unit-1", "aftercall"), new AdEventListener() {
            @Override
            public void onAdLoaded(BTZ loaded) {
                heard.add("loaded");
            }

            @Override
            public void onAdFailed(String message) {
                heard.add("failed: " + message);
            }
        });
        // Set after construction, so the field holds this recorder and not whatever the
        // constructor put there.
        ad.loadCallback = new LoadCallback() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onFailure(int errorCode) {
                heard.add("failure " + errorCode);
            }

            @Override
            public void onSuccess() {
                heard.add("success");
            }
        };
        return ad;
    }

    /** The ads service fills nothing: both listeners hear the failure, it is counted, and there is nothing to show. */
    @Test
    public void aFailedLoadReachesBothListenersAndLeavesNothingToShow() {
        DfpInterstitialAd ad = newAd();
        ad.load(context);
        // Nothing has been delivered before the looper runs, so show() has no ad to display yet.
        assertFalse(ad.show());
        // Runs the posted load result, which both listeners only hear after this call.
        shadowOf(Looper.getMainLooper()).idle();

        // The event listener hears the failure before the load callback does, and the code reaches
        // the callback as its constant.
        assertEquals(List.of("failed: No fill.", "failure " + AdRequest.ERROR_CODE_NO_FILL), heard);
        assertEquals(1, ad.appStats.d().E());
        assertEquals(1, ad.appStats.d().H());
        assertFalse(ad.show());
        // After release there is still nothing to show, so show() keeps returning false.
        ad.release();
        assertFalse(ad.show());
    }

    /** The impression is reported 1.1 s after the timer starts, and not at all once cancelTimer ran. */
    @Test
    public void cancelTimerStopsTheImpressionReport() {
        DfpInterstitialAd ad = newAd();
        ad.startImpressionTimer();
        // Two seconds is past the 1.1 s delay, so exactly one report is logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, impressions());

        ad.startImpressionTimer();
        // Cancelled before any looper time passes, so the delayed report never runs and the count
        // stays at the earlier 1.
        ad.cancelTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, impressions());
    }

    /** A loaded ad reports no impression until it is shown; once shown, one after 1.1 s. */
    @Test
    public void onlyAShownAdReportsAnImpression() {
        // A one-element array lets the anonymous InterstitialAd hand the registered callback back
        // to the test, since a captured local must be effectively final.
        FullScreenContentCallback[] callback = new FullScreenContentCallback[1];
        // Calls the load callback directly with a stub ad, which skips any network load; the
        // stub's show does nothing.
        new DfpLoadCallback(newAd(), context).onAdLoaded(new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
                callback[0] = fullScreenContentCallback;
            }

            @Override
            public void show(Activity activity) {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("loaded", "success"), heard);
        // Two seconds after loading, still no impression has been logged, because nothing was
        // shown.
        assertEquals(0, impressions());

        // Invoking the captured callback by hand is what marks the ad as shown here.
        callback[0].onAdShowedFullScreenContent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, impressions());
    }

    private static long impressions() {
        return ShadowLog.getLogsForTag("StatsReceiver").stream().filter(log -> log.msg.startsWith("ad_interstitial_impression")).count();
    }
}
