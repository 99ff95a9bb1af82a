/*
 * Starts the app by checking connectivity, POSTing the package name to a config endpoint, and
 * storing the returned ad settings in public static fields that other screens read. It then runs
 * at most one splash ad before moving on. splashAds picks which ad runs; each ad path calls
 * openNextScreen on dismissal or failure, and every error path in the fetch calls it directly.
 * openNextScreen chooses onboarding or the home screen by storage permission and finishes this
 * activity. When checkPackageName is "on", an update dialog replaces the whole ad and navigation
 * flow.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zalvabex.notification.iosscreenlock.AdFlowHelper;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.onboarding.MainActivity2;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

import base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Where the ad config is fetched from; a test may point it at a local server.
     */
    public static String configUrl = "https://ads.example/appmanage/adserviceapi.php";
    /**
     * Ad settings from the config response. They stay null until fetchAdConfig parses a successful
     * answer, and other activities read them directly; SelectActivity, for example, reads
     * bannerAdsCheck.
     */
    public static String admobInterId;
    public static String admobNativeId;
    public static String admobBannerId;
    public static String admobAppOpenId;
    public static String qurekaUrl;
    public static String atmegameUrl;
    public static String interadsCheck;
    public static String interadsCheck2;
    public static String interadsCheck3;
    public static String nativeAdsCheck;
    public static String bannerAdsCheck;
    public static String nativeBannerCheck;
    public static String appOpenCheck;
    public static String backClick;
    public static String backClick2;
    public static String fbBannerId;
    public static String fbNativeId;
    public static String fbInterId;
    public static String fbNativeBannerId;
    public static String checkPackageName;
    public static String splashAds;

    /**
     * Last "success" value read from the response. Only 1 leads to the config being applied.
     */
    int successFlag = 0;
    private InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;

    /**
     * Built in showAppOpenAdIfNeeded before loadAppOpenAd runs, so it is ready when the loaded ad
     * is shown.
     */
    FullScreenContentCallback appOpenFullScreenCallback;
    /**
     * Set once an app-open ad loads. isAppOpenAdFresh treats a non-null ad as fresh only within
     * four hours of loadTime.
     */
    public AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    /**
     * Milliseconds since the epoch, compared with the current time in isWithinHours.
     */
    public long loadTime = 0;


    private void loadAdmobInterstitial() {
        // An empty id skips loading and opens the next screen at once.
        if (!admobInterId.equals("")) {
            // Reached only from fetchAdConfig after JSONObject.getString has filled admobInterId,
            // so the id is a non-null string here.
            AdRequest adRequest = buildAdRequest();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, admobInterId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // A load failure moves straight on without showing anything.
                            Log.e("print", loadAdError.getMessage());
                            admobInterstitial = null;
                            openNextScreen();
                        }

                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            // The ad is kept and shown at once. Dismissal and a failure to show
                            // both clear the field and call openNextScreen.
                            admobInterstitial = interstitialAd;
                            showAdmobInterstitial();
                            Log.e("print", "onAdLoaded");
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    admobInterstitial = null;
                                    openNextScreen();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    admobInterstitial = null;
                                    openNextScreen();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.e("print", "The ad was shown.");
                                }
                            });
                        }
                    });
        } else {
            openNextScreen();
        }
    }


    private AdRequest buildAdRequest() {
        // A default request with no extras. Both the interstitial load and the app-open load use
        // it.
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    private void loadAppOpenAd() {

        // The loaded ad is shown immediately and kept in appOpenAd. appOpenFullScreenCallback, set
        // in showAppOpenAdIfNeeded, moves on after dismissal or a show failure.
        appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                appOpenAd.show(SplashActivity.this);
                appOpenAd.setFullScreenContentCallback(appOpenFullScreenCallback);
                SplashActivity.this.appOpenAd = appOpenAd;
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A load failure skips the ad and opens the next screen.
                openNextScreen();
                Log.e("TAG", "onAdFailedToLoad: ===>"+loadAdError.getMessage() );
            }
        };
        // Requests the ad in portrait orientation, with the id taken from the config.
        AppOpenAd.load(this, admobAppOpenId, buildAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);

    }

    /**
     * POSTs the package name and expects {"success":1,"data":[...]}. Each entry in data overwrites
     * every static field, so with several entries the last one's values win. A failed request, any
     * other answer or a missing key opens the next screen without a splash ad.
     */
    private void fetchAdConfig() {
        // The app's package name is the only form field sent.
        RequestParams params = new RequestParams();
        Context ctx = getApplicationContext();
        params.put("packagename", ctx.getPackageName());
        httpClient.post(configUrl, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        Log.e("Response_add", response.toString());
                        try {
                            // Builds a fresh JSONObject from the response text. getInt below
                            // throws JSONException when "success" is missing, and the catch turns
                            // that into openNextScreen.
                            JSONObject response2 = new JSONObject(String.valueOf(response));

                            successFlag = response2.getInt("success");
                            if (successFlag == 1) {
                                JSONArray adConfigs = response2.getJSONArray("data");
                                // An empty data array moves on at once, and the loop below does
                                // not run.
                                if (adConfigs.length() == 0) {
                                    openNextScreen();
                                }
                                for (int i = 0; i < adConfigs.length(); i++) {
                                    final JSONObject adConfig = adConfigs.getJSONObject(i);
                                    // Each getString throws JSONException when its key is absent.
                                    // One missing key therefore abandons the config and moves on
                                    // through the catch, with the fields read before it already
                                    // set.
                                    admobInterId = adConfig.getString("Admob_Inter_Id");
                                    admobNativeId = adConfig.getString("Admob_Native_Id");
                                    admobBannerId = adConfig.getString("Admob_Banner_Id");
                                    admobAppOpenId = adConfig.getString("Admob_Appopen_Id");
                                    qurekaUrl = adConfig.getString("Qureka_url");
                                    atmegameUrl = adConfig.getString("Atmegame_url");
                                    interadsCheck = adConfig.getString("Interads_check");
                                    interadsCheck2 = adConfig.getString("Interads_check2");
                                    interadsCheck3 = adConfig.getString("Interads_check3");
                                    nativeAdsCheck = adConfig.getString("Nativeads_check");
                                    bannerAdsCheck = adConfig.getString("Bannerads_check");
                                    nativeBannerCheck = adConfig.getString("NativeBanner_check");
                                    appOpenCheck = adConfig.getString("Appopen_check");
                                    backClick = adConfig.getString("Backclick");
                                    backClick2 = adConfig.getString("Backclick2");
                                    fbBannerId = adConfig.getString("FB_Banner_Id");
                                    fbNativeId = adConfig.getString("FB_Native_Id");
                                    fbInterId = adConfig.getString("FB_Inter_Id");
                                    fbNativeBannerId = adConfig.getString("FB_Native_Banner_Id");
                                    checkPackageName = adConfig.getString("Check_PackageName");
                                    splashAds = adConfig.getString("Splash_Ads");

                                    // When this is "on", only the update dialog appears. No ad
                                    // loads and openNextScreen is not called on this path.
                                    if (checkPackageName.equals("on")) {
                                        showUpdateDialog();
                                    } else {
                                        // Native ads are preloaded only for the "admob" setting,
                                        // whichever splash ad follows.
                                        if (nativeAdsCheck.equals("admob")) {
                                            AdFlowHelper.init(SplashActivity.this);
                                            AdFlowHelper.preloadNativeAd();
                                        }

                                        // Exact, case-sensitive matches pick the splash ad. Any
                                        // other value goes straight to the next screen.
                                        if (splashAds.equals("admob")) {
                                            loadAdmobInterstitial();
                                        } else if (splashAds.equals("appopen")) {
                                            showAppOpenAdIfNeeded();
                                        } else if (splashAds.equals("qureka")) {
                                            AdFlowHelper.init(SplashActivity.this);
                                            // Passes goNext as the helper's callback. On this
                                            // path, the next screen opens only when the helper
                                            // invokes it.
                                            AdFlowHelper.showQurekaInterstitial(SplashActivity.this::goNext);
                                        } else if (splashAds.equals("fb")) {
                                            showFbInterstitial();
                                        } else {
                                            openNextScreen();
                                        }

                                    }
                                    // The first entry configures the app; the ad flow and the
                                    // next screen start once.
                                    break;
                                }
                            } else {
                                openNextScreen();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            openNextScreen();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                        // On a failure with a JSON body, the next screen opens with the static
                        // fields left as they were; on a first run they are still null.
                        openNextScreen();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                        // A failure whose body is not JSON is handled the same way.
                        openNextScreen();
                    }
                });
    }

    /**
     * Lets AdFlowHelper receive a method reference that opens the next screen.
     */
    private void goNext() {
        openNextScreen();
    }

    private void openNextScreen() {

        // On Android 13 and up, media access is checked through READ_MEDIA_IMAGES; on older
        // releases it is checked through WRITE_EXTERNAL_STORAGE. Without the permission the
        // onboarding screen opens, and with it the home screen opens. In both cases the splash
        // finishes, so Back does not return to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (androidx.core.content.ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(SplashActivity.this, MainActivity2.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            if (androidx.core.content.ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(SplashActivity.this, MainActivity2.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }




    private void openUpdateLink(Dialog dialog, View v) {
        // Opens updateUrl in whatever app handles the link, then closes the dialog and this
        // activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        startActivity(intent);
        dialog.dismiss();
        finish();
    }



    /**
     * Set in showUpdateDialog from the app's own package name just before the dialog opens;
     * openUpdateLink reads it.
     */
    public static String updateUrl;
    private void showUpdateDialog() {
        updateUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        final Dialog dialog = new Dialog(this, R.style.FullWidth_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither an outside touch nor Back closes the dialog, so the user has to choose one of
        // its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update);
        ImageView img = dialog.findViewById(R.id.img);
        ImageView img1 = dialog.findViewById(R.id.img1);
        img.setVisibility(View.GONE);
        img1.setVisibility(View.VISIBLE);
        img1.setImageResource(R.drawable.ic_new_app_install);
        final TextView txtUpdate = dialog.findViewById(R.id.txtUpdate);
        final TextView txtCancel = dialog.findViewById(R.id.cancell);
        final TextView txtMsg = dialog.findViewById(R.id.txtMsg);
        final TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Update App");
        txtMsg.setText("We have transferred our server, so Update App by clicking the button below to enjoy the new features of app.");
        txtUpdate.setText("Update App");

        txtCancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this activity and every activity below it in the same task.
                finishAffinity();
            }
        });

        txtUpdate.setOnClickListener(v -> openUpdateLink(dialog, v));
        dialog.show();
    }


    /**
     * Returns true when fewer than the given hours have passed since loadTime. 1000 * 60 * 60 is
     * the int 3,600,000, which widens to long when multiplied by hours. For 4 hours the limit is
     * 14,400,000 ms.
     */
    private boolean isWithinHours(long hours) {

        Date date = new Date();
        long now = date.getTime();
        return (now - loadTime) < (1000 * 60 * 60 * hours);
    }


    public void showFbInterstitial() {
        // A new ad object is made on each call, using fbInterId from the config.
        fbInterstitial = new InterstitialAd(SplashActivity.this, fbInterId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                openNextScreen();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                openNextScreen();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads. Dismissal or any error, including a load
                // error, opens the next screen.
                fbInterstitial.show();
            }
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        fbInterstitial.loadAd(
                fbInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }


    /**
     * The only button finishes the activity. The caller is responsible for showing the returned
     * dialog.
     */
    public AlertDialog.Builder buildNoInternetDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }

        });
        return builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Without a connection, no config is fetched and no ad is loaded.
        if (!isNetworkAvailable(this)) {
            buildNoInternetDialog(SplashActivity.this).show();
        } else {
            setContentView(R.layout.activity_splash);
            fetchAdConfig();
        }
    }




    public void showAppOpenAdIfNeeded() {
        // A new ad loads only when none is fresh. The callback is assigned before loadAppOpenAd so
        // that its onAdLoaded can attach it.
        if (!isAppOpenAdFresh()) {
            appOpenFullScreenCallback =  new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    openNextScreen();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    Log.e("LOG_TAG", adError.getMessage());
                    openNextScreen();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.e("TAG", "onAdDismissedFullScreenContent:====> show ");
                }
            };

            loadAppOpenAd();
        }
    }

    public boolean isAppOpenAdFresh() {
        // Both conditions must hold. No ad at all, or a kept ad older than four hours, counts as
        // not fresh.
        return appOpenAd != null && isWithinHours(4);
    }

    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is neither connected nor connecting, counts as offline.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // && binds tighter than ||, so this reads as (mobile connected) or (wifi connected). A
        // connection over any other transport returns false.
        if (mobile != null && (mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting())) {
            return true;
        } else {
            return false;
        }
    }

    public void showAdmobInterstitial() {
        // Does nothing when no ad has loaded or the last one was cleared after dismissal.
        if (admobInterstitial != null) {
            admobInterstitial.show(this);
        }
    }

}
