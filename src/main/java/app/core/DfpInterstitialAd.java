/*
 * Loads and shows an Ad Manager interstitial for one ad profile. load() picks the ad unit, builds
 * a request with keywords and URL-encoded targeting extras, and passes a DfpLoadCallback to
 * InterstitialAd.load. That callback later fills interstitialAd and sets loaded, and show() checks
 * both before displaying. Once the ad is shown, startImpressionTimer counts an impression only if
 * about 1.1 seconds pass before cancelTimer or a dismissal stops it.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.data_models.AdProfileModel;
import com.calldorado.stats.StatsReceiver;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class DfpInterstitialAd extends AdLoaderBase
{

    static final String TAG = "yvT";
    /**
     * Set only by DfpLoadCallback.onAdLoaded and cleared by release(); while it is null, show()
     * returns false.
     */
    InterstitialAd interstitialAd;
    /**
     * Reset at the start of each load() so show() refuses the previous ad until the new load
     * succeeds.
     */
    boolean loaded = false;
    /**
     * Holds the latest timer so that dismissal or cancelTimer can stop it before the impression
     * event fires.
     */
    CountDownTimer impressionTimer;

    public DfpInterstitialAd(Context context, AdProfileModel adProfileModel, AdEventListener adEventListener) {
        this.context = context;
        this.adProfileModel = adProfileModel;
        this.adEventListener = adEventListener;
    }

    // The source list holds alternating keys and values
    private Hashtable<String, String> buildTargeting() {
        Hashtable<String, String> targeting = new Hashtable<>();
        List<String> list = null;
        if (targetingSource != null)
        {
            list = targetingSource.getKeyValuePairs();
        }
        if (list != null) {
            // Each pass takes two elements, key then value. With an odd count, for example [a, b,
            // c], the second next() throws for c and is caught, and the loop then ends because the
            // iterator is exhausted, so the unpaired key is dropped.
            for (Iterator<String> iterator = list.iterator(); iterator.hasNext(); ) {
                try {
                    targeting.put(iterator.next(), iterator.next());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return targeting;
    }

    /**
     * Copies each targeting pair into a Bundle with only the value URL-encoded as UTF-8; for
     * example "a b&c" is stored as "a+b%26c".
     */
    private Bundle buildExtras() {
        CalldoradoApplication ca = CalldoradoApplication.t(context);
        ca.b();
        Bundle bundle = new Bundle();
        Hashtable<String, String> targeting = buildTargeting();
        Enumeration<String> keys = targeting.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            try {
                String encodedValue = URLEncoder.encode(targeting.get(key), "UTF-8");
                bundle.putString(key, encodedValue);
                AppLogger.debug(TAG, "Tageting info: " + key + "=" + encodedValue);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * Counts down 1100 ms in 100 ms ticks; only onFinish records the impression, and the ticks do
     * nothing.
     */
    public void startImpressionTimer()
    {
        impressionTimer = new CountDownTimer(1100, 100){
            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                trackEvent(context, "ad_interstitial_impression", "dfp", adProfileModel == null ? "" : adProfileModel.t(), adProfileModel.o());
            }
        }.start();
    }

    @Override
    public void release() {
        // With the reference dropped, show() returns false until another load succeeds, even
        // though loaded is left unchanged.
        interstitialAd = null;
        System.gc();
    }

    @Override
    public void cancelTimer()
    {
        if(impressionTimer != null)
        {
            impressionTimer.cancel();
        }
    }

    @Override
    public void load(final Context context) {
        this.context = context;
        loaded = false;
        if(adProfileModel != null)
        {
            // The profile's ad unit is overwritten with a fixed ID when k(context) is true;
            // otherwise t() is written back unchanged, so the later t() calls return whichever ID
            // was chosen.
            if (adProfileModel.k(context))
                adProfileModel.w("ca-app-pub-3940256099942544/1033173712");
            else
                adProfileModel.w(adProfileModel.t());
            AppLogger.debug(TAG, "adProfileModel.getAdunitID() = " + adProfileModel.t());
        }
        DfpLoadCallback loadCallback = new DfpLoadCallback(this, context);

        Bundle bundle = buildExtras();
        AdManagerAdRequest.Builder adManagerAdBuilder = new AdManagerAdRequest.Builder();

        // Keywords arrive as one comma-separated string, so "news,sports" adds two keywords, while
        // a null or empty string adds none.
        KeywordProvider.init(context);
        String keywords = KeywordProvider.getKeywords(context);
        if (!TextUtils.isEmpty(keywords)) {
            for (String keyword : keywords.split(","))
                adManagerAdBuilder.addKeyword(keyword);
        }
        adManagerAdBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        AdManagerAdRequest adManagerAdRequest = adManagerAdBuilder.build();
        // Without a profile or an ad unit ID no request is sent and neither load callback runs, so
        // loaded stays false.
        if (adProfileModel != null && adProfileModel.t() != null )
        {
            AppLogger.debug(TAG, "loading DFP interstitial");
            InterstitialAd.load(context, adProfileModel.t(), adManagerAdRequest, loadCallback);
            StatsReceiver.b(context, adProfileModel, "ad_interstitial_requested", "dfp", adProfileModel == null ? "" : adProfileModel.t(), adProfileModel.o());
            appStats.d().v(appStats.d().E() + 1);
        }
    }

    @Override
    public boolean show() {
        if (interstitialAd != null) {
            AppLogger.debug(TAG, "Trying to display interstitial");
            if (loaded) {
                AppLogger.debug(TAG, "Displaying loaded interstitial");
                appStats.d().d0(appStats.d().o() + 1);
                // The context set by load() must be an Activity here, because it is cast for
                // InterstitialAd.show.
                interstitialAd.show((Activity) context);
                return true;
            } else {
                AppLogger.warn(TAG, "Interstitial not loaded");
                return false;
            }
        } else {
            AppLogger.warn(TAG, "Can't display interstitial because it is null");
            return false;
        }
    }

    @Override
    public boolean isRewarded() {
        return false;
    }
}
