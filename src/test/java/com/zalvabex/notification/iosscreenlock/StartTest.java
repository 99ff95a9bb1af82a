/*
 * Checks where the app goes from its launcher screen and that every screen in the manifest opens.
 * Before each test the device is reset and the stub ad config is served; after each test the
 * server is stopped. The first two tests differ only in the granted media permission, which
 * decides whether the splash leads to onboarding or to Home. The third test first walks to Home,
 * then sets the static state that screens read (GalleryMedia.pictureBuffer,
 * AlbumImageActivity.selectedAlbum) and opens each manifest activity directly with one shared set
 * of extras.
 */
package com.zalvabex.notification.iosscreenlock;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.google.android.material.tabs.TabLayout;
import com.zalvabex.notification.iosscreenlock.activity.AlbumImageActivity;
import com.zalvabex.notification.iosscreenlock.activity.HomeActivity;
import com.zalvabex.notification.iosscreenlock.activity.SplashActivity;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.zalvabex.notification.iosscreenlock.model.StoriesData;
import com.zalvabex.notification.iosscreenlock.onboarding.MainActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.adconfig.AdConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The server is kept so tearDown can stop it. Each test gets a fresh one from setUp.
     */
    private AdConfigServer server;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        server = AppRun.serveConfig("stubs/adconfig/config.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withoutMediaPermissionTheSplashFetchesTheConfigAndOpensOnboarding() throws Exception {
        // The test expects the activity that AppRun.next returns after the launched splash.
        Activity next = AppRun.next(AppRun.launch(), 10000);

        assertTrue(String.valueOf(next), next instanceof MainActivity2);
        // This static field on SplashActivity holds the banner setting from the config, so "admob"
        // here shows the served config.json was read.
        assertEquals("admob", SplashActivity.bannerAdsCheck);
    }

    @Test
    public void withMediaPermissionTheSplashOpensHomeWithItsFourTabs() throws Exception {
        // Only the two media permissions are granted. READ_PHONE_STATE is left ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);

        Activity next = AppRun.next(AppRun.launch(), 10000);

        assertTrue(String.valueOf(next), next instanceof HomeActivity);
        TabLayout tabs = next.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // The order is checked as well as the names. Other tests reach tabs by index, for example
        // tab 1 for Albums.
        assertEquals(List.of("Pictures", "Albums", "Videos", "Stories"), titles);
    }

    /** Every screen of the manifest opens from the intent (and handed-over state) its caller gives it. */
    @Test
    public void everyActivityOpensFromItsRealIntent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Home is reached first so that the startup path has run before screens are opened out of
        // order. The returned activity is not used.
        AppRun.next(AppRun.launch(), 10000);
        File picture = Device.picture("DCIM/Camera/a.jpg");
        PictureData data = new PictureData();
        data.setFilePath(picture.getPath());
        data.setFileName(picture.getName());
        // The album and the story share this one-item list, so every screen sees the same single
        // picture.
        ArrayList<PictureData> list = new ArrayList<>(List.of(data));
        AlbumData album = new AlbumData();
        album.setTitle("Camera");
        album.setFolderPath(picture.getParent());
        album.setPictureData(list);
        StoriesData story = new StoriesData();
        story.setName("Trip");
        story.setDate(String.valueOf(System.currentTimeMillis()));
        story.setPictureData(list);
        // The output path is a sibling of the picture, in the same folder, and is passed as the
        // "outputPath" extra.
        String output = new File(picture.getParent(), "edited.jpg").getPath();

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // GET_ACTIVITIES fills the activities array from the manifest.
        ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> opened = new ArrayList<>();
        for (ActivityInfo info : activities) {
            if (info.name.startsWith("stubs.") || info.name.startsWith("com.yalantis.")) {
                continue;
            }
            // Both statics are reassigned on each pass, so changes one screen makes to them do not
            // carry over to the next.
            GalleryMedia.pictureBuffer = new ArrayList<>(list);
            AlbumImageActivity.selectedAlbum = album;
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), info.name)
                    .putExtra("pos", 0).putExtra("type", 0).putExtra("IsFavList", true)
                    .putExtra("imagePath", picture.getPath()).putExtra("outputPath", output);
            // StoryActivity gets a StoriesData object under "story", while SelectActivity gets
            // only the story's name as a String.
            if (info.name.endsWith("StoryActivity")) {
                intent.putExtra("story", story);
            } else if (info.name.endsWith("SelectActivity")) {
                intent.putExtra("story", "Trip");
            }
            Activity activity = AppRun.open(intent);
            Device.idle();
            // Only the splash may finish on its own, since it moves on. For any other screen the
            // failure message is its class name.
            assertFalse(info.name, activity.isFinishing() && !info.name.endsWith("SplashActivity"));
            opened.add(activity.getClass().getSimpleName());
        }
        // 21 is the number of manifest activities left after the stubs and com.yalantis ones are
        // skipped. It changes whenever a screen is added or removed.
        assertEquals(21, opened.size());
    }
}
