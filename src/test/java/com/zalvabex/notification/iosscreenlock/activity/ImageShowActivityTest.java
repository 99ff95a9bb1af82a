/*
 * Robolectric tests for the picture viewer opened from the home grid. They cover paging and
 * tapping the pager, favourites, share, details, the editor hand-off, delete through the system
 * request, and moving a picture to the private folder. Before each test, Device.setUp runs, a
 * config stub server starts and the media read permissions are granted; after it, the server
 * stops. Every viewer is reached through openViewer, which builds the activity from the intent
 * Home started, so it sees the pictures Home placed in GalleryMedia.pictureBuffer. The current
 * picture is followed through the title text, the heart drawable's resource id and
 * viewer.pictures.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;
import com.zalvabex.notification.iosscreenlock.AdConfigs;
import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.bus.EventBus;
import app.event.ImageAddedEvent;
import stubs.adconfig.AdConfigServer;
import util.FavoriteStore;

import static com.zalvabex.notification.iosscreenlock.Device.answerDeleteRequest;
import static com.zalvabex.notification.iosscreenlock.activity.HomeActivityTest.cell;
import static com.zalvabex.notification.iosscreenlock.activity.HomeActivityTest.clickPopupItem;
import static com.zalvabex.notification.iosscreenlock.activity.HomeActivityTest.grid;
import static com.zalvabex.notification.iosscreenlock.activity.HomeActivityTest.gridItems;
import static com.zalvabex.notification.iosscreenlock.activity.HomeActivityTest.openHome;
import static com.zalvabex.notification.iosscreenlock.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageShowActivityTest {
    /**
     * Started anew in setUp for each test and kept so tearDown can stop it.
     */
    private AdConfigServer server;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        server = AppRun.serveConfig("stubs/adconfig/config.json");
        // Granted on the application shadow before any screen of the test is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the grid cell at the position and opens the viewer it starts. */
    private static ActivityController<ImageShowActivity> openViewer(HomeActivity home, int position) {
        // The click has to come first: getNextStartedActivity then returns the intent that tap
        // queued, and setup() takes the viewer through create, start and resume. Device.idle
        // afterwards lets posted work run before callers assert.
        cell(grid(home), position).performClick();
        ActivityController<ImageShowActivity> viewer = Robolectric.buildActivity(ImageShowActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Device.idle();
        return viewer;
    }

    private static int heart(ImageShowActivity viewer) {
        // Compares resource ids rather than images: the id the favourite icon's drawable was
        // created from, which tests match against R.drawable.ic_heart_fill or ic_heart_unfill.
        return shadowOf(((ImageView) viewer.findViewById(R.id.imageFavourite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void swipeTapAndFavouriteKeptAcrossRestarts() throws Exception {
        HomeActivity home = openHome();
        ActivityController<ImageShowActivity> controller = openViewer(home, 1);
        ImageShowActivity viewer = controller.get();
        assertEquals("a.jpg", text(viewer, R.id.imageTitle));
        ViewPager pager = viewer.findViewById(R.id.imagePager);
        // Grid positions 1 and 3 open pager items 0 and 1 here, which the titles asserted in these
        // tests bear out: a.jpg, then b.jpg.
        pager.setCurrentItem(1);
        Device.idle();
        assertEquals("b.jpg", text(viewer, R.id.imageTitle));

        // Tapping the displayed image hides both bars, and a second tap shows them again.
        pager.getChildAt(0).findViewById(R.id.iv_display).performClick();
        assertEquals(View.GONE, viewer.findViewById(R.id.topLayout).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.bottomLayout).getVisibility());
        pager.getChildAt(0).findViewById(R.id.iv_display).performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.bottomLayout).getVisibility());

        assertEquals(R.drawable.ic_heart_unfill, heart(viewer));
        // Favourites b.jpg, the picture shown after the swipe.
        viewer.findViewById(R.id.imageFavourite).performClick();
        assertEquals(R.drawable.ic_heart_fill, heart(viewer));
        viewer.findViewById(R.id.imageBack).performClick();
        // The first viewer is fully destroyed, so the filled heart seen when b.jpg is reopened
        // from grid position 3 comes from the stored favourites.
        controller.pause().stop().destroy();

        viewer = openViewer(home, 3).get();
        assertEquals(R.drawable.ic_heart_fill, heart(viewer));
        pager = viewer.findViewById(R.id.imagePager);
        pager.setCurrentItem(0);
        Device.idle();
        assertEquals(R.drawable.ic_heart_unfill, heart(viewer));
        pager.setCurrentItem(1);
        Device.idle();
        // Back on b.jpg, a second tap removes it, which leaves the store empty.
        viewer.findViewById(R.id.imageFavourite).performClick();
        assertEquals(R.drawable.ic_heart_unfill, heart(viewer));
        assertEquals(0, FavoriteStore.getInstance(viewer).getFavoriteList().size());
    }

    @Test
    public void unfavouritingTheLastOfTwoFavouritesShowsTheOneBefore() throws Exception {
        HomeActivity home = openHome();
        openViewer(home, 1);
        // Copies the first two buffered pictures, a.jpg and b.jpg, and marks both as favourites
        // before the buffer is replaced.
        ArrayList<PictureData> two = new ArrayList<>(GalleryMedia.pictureBuffer.subList(0, 2));
        FavoriteStore.getInstance(home).setFavoriteList(Arrays.asList(two.get(0).getFilePath(), two.get(1).getFilePath()));
        // what a favourites list hands over when its second tile is tapped
        GalleryMedia.pictureBuffer = two;
        // With IsFavList true and pos 1, the viewer opens on b.jpg. Unfavouriting it drops it from
        // the pager, so a.jpg, which is still a favourite, is shown next.
        ImageShowActivity viewer = (ImageShowActivity) AppRun.open(new Intent(home, ImageShowActivity.class).putExtra("pos", 1).putExtra("IsFavList", true));
        assertEquals("b.jpg", text(viewer, R.id.imageTitle));
        viewer.findViewById(R.id.imageFavourite).performClick();
        assertEquals("a.jpg", text(viewer, R.id.imageTitle));
        assertEquals(R.drawable.ic_heart_fill, heart(viewer));
    }

    @Test
    public void withoutAnAdConfigAPictureStillOpens() throws Exception {
        // Config requests get a 500 reply, and bannerAdsCheck is cleared so it is not carried
        // over.
        HttpServer failing = AdConfigs.answer(500, "Internal Server Error");
        SplashActivity.bannerAdsCheck = null;
        try {
            HomeActivity home = openHome();
            assertEquals("a.jpg", text(openViewer(home, 1).get(), R.id.imageTitle));
        } finally {
            // Stopped with no delay inside finally, so the failing server is shut even when an
            // assertion throws.
            failing.stop(0);
        }
    }

    @Test
    public void shareDetailsAndEditActOnThePictureShown() throws Exception {
        HomeActivity home = openHome();
        ActivityController<ImageShowActivity> controller = openViewer(home, 3);
        ImageShowActivity viewer = controller.get();
        // Index 1 of the buffer is b.jpg, the picture that grid position 3 opens.
        File b = new File(GalleryMedia.pictureBuffer.get(1).getFilePath());

        viewer.findViewById(R.id.imageShare).performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, and its
        // stream is a content URI for b.jpg.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse("content://com.zalvabex.notification.iosscreenlock.provider/dcim/Camera/b.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.imageDetail).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        String[] shown = new String[6];
        // The field order matches the expected list below: title, MIME type, last-modified time,
        // resolution, short file size and path.
        int[] fields = {R.id.txt_title, R.id.txt_format, R.id.txt_time, R.id.txt_resolution, R.id.txt_file_size, R.id.txt_path};
        for (int i = 0; i < fields.length; i++) {
            shown[i] = ((TextView) details.findViewById(fields[i])).getText().toString();
        }
        // The time is formatted with an English locale, so the month abbreviation does not depend
        // on the default locale of the test machine.
        assertEquals(Arrays.asList("b.jpg", "image/jpeg", new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.ENGLISH).format(b.lastModified()),
                "40X30", Formatter.formatShortFileSize(viewer, b.length()), b.getPath()), Arrays.asList(shown));
        details.findViewById(R.id.btn_ok).performClick();
        assertFalse(details.isShowing());

        viewer.findViewById(R.id.imageEdit).performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(b.getPath(), edit.getStringExtra("imagePath"));
        // Only the prefix is checked: the editor is told to write a new IMG_ file inside the
        // gallery directory.
        assertTrue(edit.getStringExtra("outputPath").startsWith(GalleryMedia.galleryDir + "/IMG_"));

        // Once the viewer is closed, a picture saved by the editor no longer reaches it.
        viewer.findViewById(R.id.imageBack).performClick();
        controller.pause().stop().destroy();
        File edited = Device.picture("Download/Gallery/IMG_1.jpeg");
        // A new picture is announced for the Gallery folder after the viewer is gone, and its list
        // still holds three.
        EventBus.getInstance().post(new ImageAddedEvent(edited.getPath(), "Gallery"));
        Device.idle();
        assertEquals(3, viewer.pictures.size());
    }

    @Test
    public void deleteGoesThroughTheSystemRequestAndLeavesViewerAndGrid() throws Exception {
        HomeActivity home = openHome();
        ImageShowActivity viewer = openViewer(home, 3).get();
        File b = new File(GalleryMedia.pictureBuffer.get(1).getFilePath());
        viewer.findViewById(R.id.imageDelete).performClick();
        // Denying leaves the file, the shown picture and the list of three unchanged.
        answerDeleteRequest(viewer, "Deny");
        assertEquals("b.jpg", text(viewer, R.id.imageTitle));
        assertEquals(3, viewer.pictures.size());

        viewer.findViewById(R.id.imageDelete).performClick();
        answerDeleteRequest(viewer, "Allow");
        // Allowing deletes b.jpg on disk, and the viewer drops it from its list.
        assertFalse(b.exists());
        // The pager steps back to the picture before; what the viewer does next acts on that one.
        assertEquals("a.jpg", text(viewer, R.id.imageTitle));
        assertEquals(2, viewer.pictures.size());
        viewer.findViewById(R.id.imageOption).performClick();
        // Marking the passcode and question as set lets Move to private go ahead; without both
        // flags it opens PasswordActivity, as the last test shows.
        FavoriteStore.getInstance(home).setPasscodeSet(home, true);
        FavoriteStore.getInstance(home).setQuestionSet(home, true);
        clickPopupItem("Move to private");
        // The private folder then holds only a.jpg.
        assertEquals(Arrays.asList("a.jpg"), Arrays.asList(new File(GalleryMedia.privateDataDir).list()));
        // The grid header is "#" plus the date five days back in the default locale, and c.jpg is
        // the only picture left after b.jpg is deleted and a.jpg is moved.
        String fiveDaysAgo = new SimpleDateFormat("dd MMMM yyyy").format(System.currentTimeMillis() - 5 * Device.DAY);
        assertEquals(Arrays.asList("#" + fiveDaysAgo, "c.jpg"), gridItems(home));
    }

    @Test
    public void aMoveToPrivateThatCannotCopyLeavesThePictureAsItWas() throws Exception {
        HomeActivity home = openHome();
        ImageShowActivity viewer = openViewer(home, 3).get();
        File b = new File(GalleryMedia.pictureBuffer.get(1).getFilePath());
        // Favouriting b.jpg first lets the test check that a failed move keeps the favourite as
        // well.
        viewer.findViewById(R.id.imageFavourite).performClick();
        FavoriteStore.getInstance(home).setPasscodeSet(home, true);
        FavoriteStore.getInstance(home).setQuestionSet(home, true);
        // A file stands where the private folder goes, so nothing can be copied into it.
        new File(GalleryMedia.privateDataDir).getParentFile().mkdirs();
        // Asserting true proves nothing stood at that path before, so the plain file is what
        // blocks the copy.
        assertTrue(new File(GalleryMedia.privateDataDir).createNewFile());
        viewer.findViewById(R.id.imageOption).performClick();
        clickPopupItem("Move to private");
        // No delete request is raised, so the file, the title, the favourite and the grid entry
        // all stay.
        assertNull(Device.deleteRequest(viewer));
        assertTrue(b.exists());
        assertEquals("b.jpg", text(viewer, R.id.imageTitle));
        assertEquals(Arrays.asList(b.getPath()), FavoriteStore.getInstance(home).getFavoriteList());
        assertTrue(gridItems(home).contains("b.jpg"));
    }

    @Test
    public void moveToPrivateNeedsAPasscodeThenTakesThePictureOutOfTheGallery() throws Exception {
        HomeActivity home = openHome();
        ImageShowActivity viewer = openViewer(home, 3).get();
        viewer.findViewById(R.id.imageOption).performClick();
        clickPopupItem("Move to private");
        // With no passcode set up, the viewer starts PasswordActivity and finishes itself.
        assertEquals(PasswordActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());

        // The passcode typed twice, then Back on the question screen: the set-up is not finished.
        Activity setUp = PasswordActivityTest.openPasscode(home);
        // The four-digit passcode typed once and then again to confirm.
        PasswordActivityTest.type(setUp, "12341234");
        setUp.onBackPressed();
        viewer = openViewer(home, 3).get();
        viewer.findViewById(R.id.imageOption).performClick();
        clickPopupItem("Move to private");
        assertEquals(PasswordActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        // The move is still sent to PasswordActivity, and b.jpg is untouched.
        assertTrue(new File(GalleryMedia.pictureBuffer.get(1).getFilePath()).exists());

        // The vault has been set up.
        PasswordActivityTest.setPasscode(home, "1234", "Rex");
        viewer = openViewer(home, 3).get();
        File b = new File(GalleryMedia.pictureBuffer.get(1).getFilePath());
        viewer.findViewById(R.id.imageOption).performClick();
        clickPopupItem("Move to private");
        // Once the vault is ready, the file is copied into the private folder and removed from the
        // gallery. The pager then falls back to a.jpg, and the viewer holds two pictures.
        assertTrue(new File(GalleryMedia.privateDataDir, "b.jpg").exists());
        assertFalse(b.exists());
        assertEquals("a.jpg", text(viewer, R.id.imageTitle));
        assertEquals(2, viewer.pictures.size());
        assertFalse(gridItems(home).contains("b.jpg"));

        // The next move takes the picture now shown.
        viewer.findViewById(R.id.imageOption).performClick();
        clickPopupItem("Move to private");
        // Sorted because File.list gives no fixed order.
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), Arrays.asList(new File(GalleryMedia.privateDataDir).list()).stream().sorted().collect(java.util.stream.Collectors.toList()));
        assertEquals("c.jpg", text(viewer, R.id.imageTitle));
        // The entry after the first grid item is now c.jpg.
        assertEquals(Arrays.asList("c.jpg"), gridItems(home).subList(1, 2));
    }
}
