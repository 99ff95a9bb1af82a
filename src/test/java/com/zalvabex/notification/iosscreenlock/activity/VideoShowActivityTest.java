/*
 * Robolectric tests of the video player. play() creates three videos, opens Home's Videos tab and
 * taps one of them. The tests then drive the player's controller through its next, previous,
 * favourite and more-menu buttons. They check the playing file, the favourite store, the files on
 * disk and the tab. play() sets videosTab, player and controller, so each test must call it before
 * the other helpers. playing() ties the screen to playback: it asserts the VideoView is started
 * and that its URI matches the title the controller shows.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.universalvideoview.UniversalMediaController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import stubs.adconfig.AdConfigServer;
import util.FavoriteStore;

import static com.zalvabex.notification.iosscreenlock.Device.answerDeleteRequest;
import static app.gallery.GalleryScreens.clickMenuItem;
import static app.gallery.GalleryScreens.home;
import static app.gallery.GalleryScreens.run;
import static app.gallery.GalleryScreens.tab;
import static app.gallery.GalleryScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoShowActivityTest {
    /**
     * Started in setUp and stopped in tearDown.
     */
    private AdConfigServer server;
    /**
     * videosTab, player and controller are all set by play().
     */
    private RecyclerView videosTab;
    private VideoShowActivity player;
    private UniversalMediaController controller;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        server = AppRun.serveConfig("stubs/adconfig/config.json");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Resolves a path under external storage. This is the absolute form the video URI, the
     * favourite list and the details dialog are compared in.
     */
    private static String path(String path) {
        return new File(Environment.getExternalStorageDirectory(), path).getPath();
    }

    /** Videos v1 (65 s, 640x360), v2, v3 of today, newest first; the Videos tab; a tap on the given one. */
    private void play(int video) throws Exception {
        // v1 is 1 s older than now, v2 2 s and v3 3 s, so newest first is v1, v2, v3.
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 3; i++) {
            Device.video("Movies/v" + i + ".mp4", now - i * 1000L);
        }
        // Only v1 gets metadata: a 65000 ms duration and 640x360, which the details dialog reads.
        ShadowMediaMetadataRetriever.addMetadata(path("Movies/v1.mp4"), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ShadowMediaMetadataRetriever.addMetadata(path("Movies/v1.mp4"), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path("Movies/v1.mp4"), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        Activity home = home();
        videosTab = tab(home, 2);
        // Child 0 is the "Today" header, so video + 1 skips it; play(1) taps child 2, which is v2.
        videosTab.getChildAt(video + 1).performClick();
        player = (VideoShowActivity) AppRun.open(shadowOf(home).getNextStartedActivity());
        controller = player.findViewById(R.id.mediaController);
    }

    /** The file the player plays, and whether it is playing. */
    private String playing() {
        // Fails unless the view's state is START, so playing() also proves playback began.
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(video.getVideoURIString(), path(title()));
        return title();
    }

    /** The title the controller shows. */
    private String title() {
        // Returns "Movies/" plus the text of the controller's first TextView child, or null when
        // it has none.
        for (int i = 0; i < controller.getChildCount(); i++) {
            if (controller.getChildAt(i) instanceof TextView) {
                return "Movies/" + ((TextView) controller.getChildAt(i)).getText();
            }
        }
        return null;
    }

    private List<String> favourites() {
        return FavoriteStore.getInstance(player).getFavoriteList();
    }

    @Test
    public void thePlayerPlaysTheChosenVideoStepsThroughTheListAndKeepsFavourites() throws Exception {
        play(1);

        // Starting at v2, two nexts end at v3, so next does not wrap past the last video. From v3,
        // three previouses end at v1, so previous stops at the first.
        assertEquals("Movies/v2.mp4", playing());
        controller.getNextButton().performClick();
        controller.getNextButton().performClick();
        assertEquals("Movies/v3.mp4", playing());
        controller.getPreviousButton().performClick();
        controller.getPreviousButton().performClick();
        controller.getPreviousButton().performClick();
        assertEquals("Movies/v1.mp4", playing());

        // Favourite toggles the current file. v1 is added; next goes to v2, which is added;
        // previous returns to v1, whose second press removes it. Only v2 remains.
        controller.getFavButton().performClick();
        assertEquals(Arrays.asList(path("Movies/v1.mp4")), favourites());
        controller.getNextButton().performClick();
        controller.getFavButton().performClick();
        controller.getPreviousButton().performClick();
        controller.getFavButton().performClick();
        assertEquals(Arrays.asList(path("Movies/v2.mp4")), favourites());
    }

    @Test
    public void theMenuSharesShowsDetailsAndDeletesThroughTheSystemRequest() throws Exception {
        play(0);

        controller.getMoreButton().performClick();
        clickMenuItem(2);
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Movies/v1.mp4"));

        // A fixed modification time gives the dialog's time line a known value.
        new File(path("Movies/v1.mp4")).setLastModified(new GregorianCalendar(2026, Calendar.MARCH, 5, 22, 19).getTimeInMillis());
        controller.getMoreButton().performClick();
        clickMenuItem(3);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("v1.mp4", ((TextView) details.findViewById(R.id.txt_title)).getText().toString());
        // The details hide the duration row even though v1 has duration metadata.
        assertEquals(View.GONE, details.findViewById(R.id.duration_lay).getVisibility());
        assertEquals("Mar 05, 2026 10:19 PM", ((TextView) details.findViewById(R.id.txt_time)).getText().toString());
        // Resolution is shown as width "X" height from the metadata.
        assertEquals("640X360", ((TextView) details.findViewById(R.id.txt_resolution)).getText().toString());
        assertEquals(path("Movies/v1.mp4"), ((TextView) details.findViewById(R.id.txt_path)).getText().toString());
        details.findViewById(R.id.btn_ok).performClick();

        controller.getMoreButton().performClick();
        // Entry 1 deletes through the system request. Deny keeps the file. Allow removes it after
        // run(300), and the player moves on to v2.
        clickMenuItem(1);
        answerDeleteRequest(player, "Deny");
        assertTrue(new File(path("Movies/v1.mp4")).exists());
        controller.getMoreButton().performClick();
        clickMenuItem(1);
        answerDeleteRequest(player, "Allow");
        run(300);
        assertFalse(new File(path("Movies/v1.mp4")).exists());
        assertEquals("Movies/v2.mp4", playing());
        assertEquals(Arrays.asList("Today", "", ""), texts(videosTab, R.id.headerText));
    }

    @Test
    public void moveToPrivateAsksForAPasscodeFirstThenMovesTheVideoIntoTheVault() throws Exception {
        play(0);
        controller.getMoreButton().performClick();
        // Entry 0 moves to private. With no passcode set, it starts PasswordActivity, finishes the
        // player and leaves the file in place.
        clickMenuItem(0);
        assertEquals(PasswordActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
        assertTrue(new File(path("Movies/v1.mp4")).exists());

        // Sets a passcode and the set flags, and marks v1 favourite so the move can be shown to
        // drop it from favourites.
        FavoriteStore store = FavoriteStore.getInstance(player);
        store.setPasscode(player, "1234");
        store.setPasscodeSet(player, true);
        store.setQuestionSet(player, true);
        store.setFavoriteList(Arrays.asList(path("Movies/v1.mp4")));
        // Reopens the player at position 0, which is v1, with the new settings.
        player = (VideoShowActivity) AppRun.open(new Intent(player, VideoShowActivity.class).putExtra("pos", 0));
        controller = player.findViewById(R.id.mediaController);
        controller.getMoreButton().performClick();
        clickMenuItem(0);
        answerDeleteRequest(player, "Allow");

        // After Allow, v1 sits in the private folder, is gone from Movies and from favourites, and
        // the player has moved to v2.
        assertTrue(new File(path("Download/Gallery/.PrivateData/v1.mp4")).isFile());
        assertFalse(new File(path("Movies/v1.mp4")).exists());
        assertEquals(Arrays.asList(), favourites());
        assertEquals("Movies/v2.mp4", playing());
    }
}
