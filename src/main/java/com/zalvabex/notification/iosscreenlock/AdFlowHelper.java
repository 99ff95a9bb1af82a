package com.zalvabex.notification.iosscreenlock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.zalvabex.notification.iosscreenlock.activity.SplashActivity;

import java.util.Random;

/**
 * The ad flows the screens share: AdMob and Facebook banners that fall back to a Qureka banner
 * (a random local qureka_banner_N image that opens SplashActivity.qurekaUrl), the Qureka
 * full-screen interstitial, and the gift button's link. Ad ids and links come from the config
 * SplashActivity fetched.
 */
public class AdFlowHelper {

    private static final int[] QUREKA_BANNERS = {
            R.drawable.qureka_banner_1,
            R.drawable.qureka_banner_2,
            R.drawable.qureka_banner_3,
            R.drawable.qureka_banner_4,
            R.drawable.qureka_banner_5};

    private static final Random random = new Random();

    /** The screen the interstitial is shown over; set by init. */
    private static Activity activity;

    /** Run once when the next interstitial closes. */
    private static Runnable dismissAction;

    private AdFlowHelper() {
    }

    public static void init(Activity activity) {
        AdFlowHelper.activity = activity;
    }

    /**
     * Starts loading the AdMob native ad so a later screen need not wait. Nothing keeps it: the
     * later screens load their own.
     */
    public static void preloadNativeAd() {
        AdLoader adLoader = new AdLoader.Builder(activity, SplashActivity.admobNativeId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        nativeAd.destroy();
                    }
                })
                .withAdListener(new AdListener() {
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** Shows a random Qureka banner in image; a tap opens the Qureka link. */
    public static void showQurekaBanner(Activity activity, ImageView image) {
        Glide.with(activity).load(QUREKA_BANNERS[random.nextInt(QUREKA_BANNERS.length)]).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBannerLink(view.getContext());
            }
        });
    }

    /** Opens the Qureka link in a browser. */
    public static void openBannerLink(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashActivity.qurekaUrl)));
    }

    /** The gift button: opens the Qureka or the Atmegame link, either at random. */
    public static void showGiftAd(Activity activity) {
        String url = random.nextBoolean() ? SplashActivity.qurekaUrl : SplashActivity.atmegameUrl;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * A Facebook banner in fbContainer; if it fails, qurekaLayout shows with a random Qureka
     * banner in qurekaImage.
     */
    public static void showFbBanner(final Activity activity, LinearLayout fbContainer,
                                    final RelativeLayout qurekaLayout, final ImageView qurekaImage) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, SplashActivity.fbBannerId,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbContainer.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new FbAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                qurekaLayout.setVisibility(View.VISIBLE);
                showQurekaBanner(activity, qurekaImage);
            }
        }).build());
    }

    /** A Facebook medium rectangle in nativeContainer; if it fails, the Qureka card shows. */
    public static void showFbNative(final Activity activity, LinearLayout nativeContainer,
                                    final LinearLayout qurekaLayout) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, SplashActivity.fbNativeId,
                com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        nativeContainer.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new FbAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                showQurekaAd(activity, qurekaLayout);
            }
        }).build());
    }

    /** An AdMob medium rectangle in frame; if it fails, the Qureka card shows. */
    public static void showAdmobBanner(final Activity activity, FrameLayout frame,
                                       final LinearLayout qurekaLayout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(SplashActivity.admobNativeId);
        frame.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                showQurekaAd(activity, qurekaLayout);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the Qureka card (R.id.qureka_native_image inside qurekaLayout) with a random banner. */
    public static void showQurekaAd(Activity activity, LinearLayout qurekaLayout) {
        qurekaLayout.setVisibility(View.VISIBLE);
        showQurekaBanner(activity, qurekaLayout.findViewById(R.id.qureka_native_image));
    }

    /** The Qureka interstitial over the screen given to init; onDone runs when it closes. */
    public static void showQurekaInterstitial(Runnable onDone) {
        setDismissAction(onDone);
        showFallbackInterstitial(activity);
    }

    /** Runs once when the next (or the showing) interstitial closes. */
    public static void setDismissAction(Runnable action) {
        dismissAction = action;
    }

    /**
     * The interstitial shown when no network ad loads: a full-screen random Qureka banner that
     * opens the Qureka link, and a close button.
     */
    public static void showFallbackInterstitial(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_qureka_interstitial);
        showQurekaBanner(activity, dialog.findViewById(R.id.qureka_interstitial_image));
        dialog.findViewById(R.id.qureka_interstitial_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Runnable action = dismissAction;
                dismissAction = null;
                if (action != null) {
                    action.run();
                }
            }
        });
        dialog.show();
    }

    /** A Facebook listener that only cares about errors. */
    private abstract static class FbAdListener implements com.facebook.ads.AdListener {
        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
