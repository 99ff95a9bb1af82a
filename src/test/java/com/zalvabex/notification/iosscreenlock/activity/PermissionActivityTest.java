/*
 * Robolectric tests for the permission screen: its text, what Allow requests, and every path from
 * a media-access answer to Home. Each path must leave the private folder on disk, start
 * HomeActivity and finish the screen. The first test sends a denial and then a grant to the same
 * request. The second covers the pre-API-33 storage path, the one-permission launcher and Allow
 * pressed with access already held. The helper at the end deletes the folder each path made, so
 * the next path must create it again.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.TextView;

import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    @Before
    public void setUp() {
        Device.setUp();
    }

    /** Allow asks for media access; denied, it asks again; granted, the private folder is made and Home opens. */
    @Test
    public void grantingMediaAccessMakesThePrivateFolderAndOpensHome() {
        // The screen is opened straight from an explicit intent, not through the app's launch
        // flow.
        Activity activity = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class));
        assertEquals("Allow Gallery to access your photos and videos to show them in the gallery.",
                ((TextView) activity.findViewById(R.id.txt_dec)).getText().toString());

        activity.findViewById(R.id.btn_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Pressing Allow could record a started activity. Clearing them here means the null check
        // after the denial sees only starts caused by the answer.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(List.of(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_MEDIA_LOCATION), Arrays.asList(request.requestedPermissions));
        // The answer array is sized to match the request, so each answer below lines up with a
        // requested permission.
        int[] results = new int[request.requestedPermissions.length];

        // Every permission is denied. The screen must toast, start nothing and leave the private
        // folder uncreated.
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertEquals("Please allow storage permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(GalleryMedia.privateDataDir).exists());

        // The shadow application is granted the permissions as well, since the activity may check
        // the grant itself rather than read the array. Indexes 0 and 1 are READ_MEDIA_IMAGES and
        // READ_MEDIA_VIDEO, in the order asserted above.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        results[0] = results[1] = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(new File(GalleryMedia.privateDataDir).isDirectory());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Home opens with the private folder made: below API 33 on storage access, on Allow with media
     * access already granted, and on a grant answered to the one-permission launcher.
     */
    @Test
    public void everyWayMediaAccessIsThereOpensHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class);
        // SDK_INT is forced to 32 so the screen takes its pre-33 storage-permission path. The
        // finally block puts back 35, so the later cases and other tests run at that level even if
        // an assertion fails here.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity old = AppRun.open(intent);
            // An answer to request code 100 for the write permission alone, with both storage
            // permissions already granted to the app.
            old.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
            assertOpensHome(old);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }

        PermissionActivity launcher = (PermissionActivity) AppRun.open(intent);
        // The public one-permission launcher is fired directly, and its request is answered with a
        // single grant.
        launcher.permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertOpensHome(launcher);

        Activity granted = AppRun.open(intent);
        granted.findViewById(R.id.btn_allow).performClick();
        assertOpensHome(granted);
    }

    private static void assertOpensHome(Activity activity) {
        // File.delete returns true only if the folder existed and is empty. The assertion
        // therefore proves the folder was made, and the deletion resets it for the next case.
        assertTrue(new File(GalleryMedia.privateDataDir).delete());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
