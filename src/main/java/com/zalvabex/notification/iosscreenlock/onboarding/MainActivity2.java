/*
 * Shows a permission onboarding screen with an ad slot chosen by SplashActivity.nativeAdsCheck, a
 * privacy-policy link and a button that leads the user through grants in a fixed order. On API 23
 * and above, the first press goes to the overlay settings page. The result comes back through
 * onActivityResult, which accepts the Calldorado conditions when needed, starts Calldorado and
 * then asks for the phone and media or storage permissions. Later presses, once overlay drawing is
 * allowed, either request those permissions again or, when the gate permission is granted, open
 * OnboardingActivity and close this screen. permissionsAsked is shared between
 * requestRequiredPermissions and the button handler.
 */
package com.zalvabex.notification.iosscreenlock.onboarding;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calldorado.Calldorado;
import com.zalvabex.notification.iosscreenlock.AdFlowHelper;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.activity.GalleryLoader;
import com.zalvabex.notification.iosscreenlock.activity.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity2 extends AppCompatActivity {
    /**
     * Request code passed with every runtime permission request from this screen, from both
     * requestRequiredPermissions and the button handler.
     */
    private int permissionRequestCode = 356;
    /**
     * Set once this screen has asked for the permissions. Before any request the platform reports
     * no rationale either, so the settings dialog below waits until one has been made.
     */
    private boolean permissionsAsked = false;

    /**
     * This is reached only from onActivityResult. Calldorado.startCalldorado runs before the permission prompt.
     */
    private void initCalldorado() {

        Calldorado.startCalldorado(this);
        requestRequiredPermissions();
    }
    /**
     * Builds the permission list by API level. On 33 (TIRAMISU) and above it holds the three call
     * permissions plus READ_MEDIA_IMAGES and READ_MEDIA_VIDEO; below 33 it holds the same call
     * permissions plus WRITE_EXTERNAL_STORAGE. These lists match the ones the button handler
     * builds, so both paths ask for the same set. The flag is set first, so the next button press
     * can already offer the settings dialog.
     */
    private void requestRequiredPermissions() {
        permissionsAsked = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            List<String> permList = new ArrayList();
            permList.add(Manifest.permission.READ_PHONE_STATE);
            permList.add(Manifest.permission.CALL_PHONE);
            permList.add(Manifest.permission.ANSWER_PHONE_CALLS);
            permList.add(Manifest.permission.READ_MEDIA_IMAGES);
            permList.add(Manifest.permission.READ_MEDIA_VIDEO);
            ActivityCompat.requestPermissions(this, permList.toArray(new String[permList.size()]), permissionRequestCode);
        }
        else {
            List<String> permList = new ArrayList();
            permList.add(Manifest.permission.READ_PHONE_STATE);
            permList.add(Manifest.permission.CALL_PHONE);
            permList.add(Manifest.permission.ANSWER_PHONE_CALLS);
            permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this, permList.toArray(new String[permList.size()]), permissionRequestCode);
        }
    }
    /**
     * Runs for any activity started for a result, whatever requestCode or resultCode holds. The
     * only one started here is the overlay settings page with code 1, so returning from it moves
     * on to Calldorado and the permission prompt whether or not overlay drawing was granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Map<Calldorado.Condition, Boolean> conditions = Calldorado.getAcceptedConditions(this);
        // If the EULA key is absent from the map, nothing happens on this return: no Calldorado
        // start and no permission request.
        if (conditions.containsKey(Calldorado.Condition.EULA)) {
            boolean eula = conditions.get(Calldorado.Condition.EULA);
            if (eula) {
                initCalldorado();
            } else {
                // When the EULA is recorded as not accepted, both the EULA and the privacy policy
                // are marked accepted before the start. On either branch,
                // Calldorado.startCalldorado therefore follows a recorded acceptance.
                HashMap<Calldorado.Condition, Boolean> acceptedConditions = new HashMap<>();
                acceptedConditions.put(Calldorado.Condition.EULA, true);
                acceptedConditions.put(Calldorado.Condition.PRIVACY_POLICY, true);
                Calldorado.acceptConditions(this, acceptedConditions);
                initCalldorado();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        LinearLayout adCard=findViewById(R.id.ad_card);
        // The ad type comes from SplashActivity.nativeAdsCheck and is compared ignoring case. A
        // value matching none of the three branches, or null when no config came, shows no ad.
        if ("admob".equalsIgnoreCase(SplashActivity.nativeAdsCheck)){
            AdFlowHelper.init(this);
            AdFlowHelper.showAdmobBanner(this,adPlaceholder,adCard);

        }
        else if ("qureka".equalsIgnoreCase(SplashActivity.nativeAdsCheck)){
            // Only this branch makes adCard visible in this class. The admob and fb branches pass
            // adCard to AdFlowHelper without changing its visibility here. Each branch calls
            // AdFlowHelper.init before showing its ad.
            adCard.setVisibility(View.VISIBLE);
            AdFlowHelper.init(this);
            AdFlowHelper.showQurekaAd(this,adCard);
        }
        else if ("fb".equalsIgnoreCase(SplashActivity.nativeAdsCheck)){
            LinearLayout fbNative = findViewById(R.id.fb_native);
            AdFlowHelper.init(this);
            AdFlowHelper.showFbNative(this, fbNative,adCard);

        }
        TextView privacy=findViewById(R.id.textView8);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://app-privacy.example/p/privacy-policy.html");

                // The link opens in whichever app handles ACTION_VIEW for an https URI, and this
                // screen stays on the back stack behind it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);
            }
        });

        Button permissionButton=findViewById(R.id.button2);
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every step sits inside this API 23 check, so on older versions a press has no
                // effect. On 23 and above the overlay grant comes first. Until
                // Settings.canDrawOverlays returns true, each press only opens the overlay
                // settings page and the runtime permissions wait.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(MainActivity2.this)) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    // Started for a result so that returning from the settings page lands in
                    // onActivityResult, which starts Calldorado and requests the permissions.
                    startActivityForResult(myIntent, 1);
                }else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // Only READ_MEDIA_IMAGES decides the outcome. Once it is granted the
                            // press moves on, even if the call permissions or READ_MEDIA_VIDEO
                            // were refused.
                            if (ContextCompat.checkSelfPermission(MainActivity2.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                                    List<String> permList = new ArrayList();
                                    permList.add(Manifest.permission.READ_PHONE_STATE);
                                    permList.add(Manifest.permission.CALL_PHONE);
                                    permList.add(Manifest.permission.ANSWER_PHONE_CALLS);
                                    permList.add(Manifest.permission.READ_MEDIA_IMAGES);
                                    permList.add(Manifest.permission.READ_MEDIA_VIDEO);
                                    ActivityCompat.requestPermissions(MainActivity2.this, permList.toArray(new String[permList.size()]), permissionRequestCode);
                                // When the platform reports no rationale for READ_MEDIA_IMAGES
                                // after an earlier request, this dialog offers the app's details
                                // settings page, where permissions can be granted by hand.
                                if (permissionsAsked && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity2.this);
                                    builder.setTitle("Permission is required");
                                    builder.setIcon(R.drawable.warning);
                                    // setCancelable(false) keeps the dialog up until YES or NO is
                                    // chosen. YES opens this package's app details settings page,
                                    // and NO only dismisses the dialog.
                                    builder.setMessage("please access media and call permission").setCancelable(false)
                                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                            Uri.fromParts("package", getPackageName(), null));
                                                    startActivity(intent);
                                                }
                                            });
                                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Action for 'NO' Button
                                            dialog.cancel();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                                // Example: on a fresh screen where overlay drawing was already
                                // granted, onActivityResult never ran and the flag starts false.
                                // The first press requests permissions without the dialog and then
                                // sets the flag, so the dialog can appear only from the second
                                // press on.
                                permissionsAsked = true;
                            } else {
                               // With the gate permission granted, OnboardingActivity replaces
                               // this screen. finish removes this screen from the back stack, so
                               // Back does not return to it.
                               Intent i = new Intent(getApplicationContext(), OnboardingActivity.class);
                                startActivity(i);
                                finish();
                            }
                        }


else {
                                // Below API 33, WRITE_EXTERNAL_STORAGE plays the gate role that
                                // READ_MEDIA_IMAGES plays above. The request, dialog and flag
                                // steps mirror that branch.
                                if (ContextCompat.checkSelfPermission(MainActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // fallback for older android versions
                                    List<String> permList = new ArrayList();
                                    permList.add(Manifest.permission.READ_PHONE_STATE);
                                    permList.add(Manifest.permission.CALL_PHONE);
                                    permList.add(Manifest.permission.ANSWER_PHONE_CALLS);
                                    permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    ActivityCompat.requestPermissions(MainActivity2.this, permList.toArray(new String[permList.size()]), permissionRequestCode);
                                    if (permissionsAsked && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity2.this);
                                        builder.setTitle("Permission is required");
                                        builder.setIcon(R.drawable.warning);
                                        builder.setMessage("please access media and call permission").setCancelable(false)
                                                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                                Uri.fromParts("package", getPackageName(), null));
                                                        startActivity(intent);
                                                    }
                                                });
                                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Action for 'NO' Button
                                                dialog.cancel();
                                            }
                                        });

                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                    permissionsAsked = true;
                                } else {
                                    Intent i = new Intent(getApplicationContext(), OnboardingActivity.class);
                                    startActivity(i);
                                    finish();
                                }

                            }

                }
            }

        }
        });

        // Called on every creation of this screen, before any button press and whatever the
        // permission state.
        GalleryLoader.startGalleryLoader(this);
    }
}
