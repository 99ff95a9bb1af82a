/*
 * Middle onboarding screen, opened by MainActivity2 once the gate permission is granted. It fills
 * the ad slot from SplashActivity.nativeAdsCheck, and its continue button opens
 * OnBoardingActivity2 and finishes this screen.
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
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.activity.SplashActivity;

public class OnboardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        LinearLayout adCard=findViewById(R.id.ad_card);
        // The ad choice matches the other onboarding screens. An unmatched nativeAdsCheck, or null
        // when no config came, shows no ad.
        if ("admob".equalsIgnoreCase(SplashActivity.nativeAdsCheck)){
            AdFlowHelper.init(this);
            AdFlowHelper.showAdmobBanner(this,adPlaceholder,adCard);

        }
        else if ("qureka".equalsIgnoreCase(SplashActivity.nativeAdsCheck)){
            // Only this branch sets adCard visible here. The admob and fb branches leave its
            // visibility to the calls they make.
            adCard.setVisibility(View.VISIBLE);
            AdFlowHelper.init(this);
            AdFlowHelper.showQurekaAd(this,adCard);
        }
        else if ("fb".equalsIgnoreCase(SplashActivity.nativeAdsCheck)){
            LinearLayout fbNative = findViewById(R.id.fb_native);
            AdFlowHelper.init(this);
            AdFlowHelper.showFbNative(this, fbNative,adCard);

        }

        Button continueButton=findViewById(R.id.button2);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // No condition guards this step: any press moves on to OnBoardingActivity2,
                    // and finish keeps this screen off the back stack.
                    Intent i = new Intent(getApplicationContext(), OnBoardingActivity2.class);
                    startActivity(i);
                    finish();
                }
        });

    }
}
