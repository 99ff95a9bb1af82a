/*
 * Shows ads from two networks: the constructor starts the Google Mobile Ads SDK, and loadBannerAd
 * puts an AdMob banner into a container, falling back to a random bundled banner image.
 * loadInterstitialAd picks AdMob or Facebook Audience Network by the string in
 * SplashActivity.interadsCheck. Ad unit ids are read from static SplashActivity fields at call
 * time. An interstitial load shows a loading dialog first and shows the ad the moment it arrives.
 * A failed load hands over to AdFlowHelper's fallback and leaves closing the dialog to the action
 * registered there.
 */
package com.zalvabex.notification.iosscreenlock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zalvabex.notification.iosscreenlock.activity.SplashActivity;

import java.util.Random;

import com.bumptech.glide.Glide;

public class AdManager {
    /**
     * Set by showLoadingDialog and read by the load callbacks only when they fire. If
     * loadInterstitialAd runs twice on one instance, a late callback from the first call dismisses
     * the newer dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Static, so all instances share one Facebook interstitial, and each "fb" load replaces it.
     */
    private static InterstitialAd interstitialAd;

    /**
     * The completion listener is empty, so the constructor returns without waiting for
     * initialization to finish.
     */
    public AdManager(Activity activity) {

        // on below line we are
        // initializing our mobile ads.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }


    private void showLoadingDialog(Context context) {
        // Create and show a loading dialog
        progressDialog = ProgressDialog.show(context, "", "Ad Loading . . .", true);
        // Cancelable, so the back key closes the spinner while the ad keeps loading; a later
        // dismiss() on an already closed dialog does nothing.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }


    /**
     * Only a child of view is used. nextInt(5) gives 0..4, one index per drawable in banners, so
     * the two must stay the same length.
     */
    public static void showRandomBanner(Context context, ImageView view) {
        ImageView qurekaimageView = view.findViewById(R.id.ad_qureka_banner);
        BannerResources.class.getFields();
        int randomInt = new Random().nextInt(5);
        try {
            int[] banners = new int[]{
                    R.drawable.qureka_banner_1,
                    R.drawable.qureka_banner_2,
                    R.drawable.qureka_banner_3,
                    R.drawable.qureka_banner_4,
                    R.drawable.qureka_banner_5};
            // Any exception here, such as a missing drawable resource, is only printed, and the
            // click listener below is still attached.
            Glide.with(context).load(context.getResources().getDrawable(banners[randomInt])).into(qurekaimageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

        qurekaimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap on the bundled banner opens the link through AdFlowHelper with the context
                // passed in, not the view's own context.
                AdFlowHelper.openBannerLink(context);
            }
        });
    }


    /**
     * Shows container only once an ad arrives. On a failed load, imageViewLayout is shown and
     * bannerImage gets a random bundled banner. Each call adds one more AdView to container.
     */
    public void loadBannerAd(RelativeLayout container, Activity activity, ImageView bannerImage, RelativeLayout imageViewLayout) {

        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(SplashActivity.admobBannerId);


        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);

                super.onAdLoaded();
                Log.e("ddddd","dddd");

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // The failed AdView is destroyed but stays in container, whose visibility is left
                // unchanged.
                adView.destroy();
                imageViewLayout.setVisibility(View.VISIBLE);
                showRandomBanner(activity, bannerImage);
                Log.e("ddddd2","dddd"+adError.getMessage());
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // INVISIBLE rather than GONE, so the banner's space stays in the layout.
                container.setVisibility(View.INVISIBLE);
                Log.e("ddddd1","dddd");

            }
        });

    }

    /**
     * Example: "admob" loads with admobInterId and "fb" loads with fbInterId. Any other value,
     * null included, fails both equals checks, so the method returns with no dialog and no load.
     */
    public void loadInterstitialAd(Activity activity) {
        if ("admob".equals(SplashActivity.interadsCheck)) {

            showLoadingDialog(activity);

            AdRequest adRequest = new AdRequest.Builder().build();

            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,SplashActivity.admobInterId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            // The ad is shown at once, and only then is the dialog dismissed; it
                            // uses the callback's parameter, not the static field.
                            interstitialAd.show(activity);
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // The dialog stays up here. The fallback is shown first, and the
                            // lambda given to setDismissAction is what closes the dialog on this
                            // path.
                            AdFlowHelper.showFallbackInterstitial(activity);
                            AdFlowHelper.setDismissAction(()->dismissLoadingDialog());
                        }

                        private void dismissLoadingDialog() {
                            progressDialog.dismiss();
                        }
                    });
        }
        else if ("fb".equals(SplashActivity.interadsCheck)){

            showLoadingDialog(activity);

            interstitialAd = new InterstitialAd(activity,SplashActivity.fbInterId);

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdFlowHelper.showFallbackInterstitial(activity);
                    AdFlowHelper.setDismissAction(()->dismissLoadingDialog());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    // Show the ad
                    interstitialAd.show();
                    progressDialog.dismiss();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                private void dismissLoadingDialog() {
                    progressDialog.dismiss();
                }
            };
            // The listener travels inside the load config, so only onAdLoaded and onError above
            // react to this load; the other callbacks are empty.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

        }

    }

}
