/*
 * Last onboarding screen. It starts loading an interstitial through AdManager and fills the ad
 * slot from SplashActivity.nativeAdsCheck in the same way as the other onboarding screens. Its
 * start button opens HomeActivity and finishes this screen. It is reached from
 * OnboardingActivity's continue button.
 */
package com.zalvabex.notification.iosscreenlock.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvabex.notification.iosscreenlock.AdFlowHelper;
import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.activity.HomeActivity;
import com.zalvabex.notification.iosscreenlock.activity.SplashActivity;

public class OnBoardingActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding2);
        // The interstitial load begins as soon as the screen is created. The AdManager instance is
        // held only in this local, and this class only starts the load.
        AdManager adManager=new AdManager(this);
        adManager.loadInterstitialAd(this);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        LinearLayout adCard=findViewById(R.id.ad_card);
        // The ad choice matches the other onboarding screens. An unmatched nativeAdsCheck, or null
        // when no config came, shows no ad.
        if ("admob".equalsIgnoreCase(SplashActivity.nativeAdsCheck)){
            AdFlowHelper.init(this);
            AdFlowHelper.showAdmobBanner(this,adPlaceholder,adCard);

        }
        else if ("qureka".equalsIgnoreCase(SplashActivity.nativeAdsCheck)){
            // As on the other screens, only the qureka branch makes adCard visible here before the
            // helper fills it.
            adCard.setVisibility(View.VISIBLE);
            AdFlowHelper.init(this);
            AdFlowHelper.showQurekaAd(this,adCard);
        }
        else if ("fb".equalsIgnoreCase(SplashActivity.nativeAdsCheck)){
            LinearLayout fbNative = findViewById(R.id.fb_native);
            AdFlowHelper.init(this);
            AdFlowHelper.showFbNative(this, fbNative,adCard);

        }



        Button startButton=findViewById(R.id.button3);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each onboarding screen shown here finishes itself when moving on, so none of
                // them remain on the back stack once HomeActivity opens.
                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(i);
                finish();
            }
        });
    }
}
