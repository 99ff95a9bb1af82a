/*
 * Drives the album screen the way a user reaches it: from the Albums tab of Home, by tapping an
 * album tile. setUp resets the device, serves the stub config and grants media access, so each
 * test starts at Home. Each test writes its pictures to disk, opens one album and works on its
 * grid. openAlbum stores Home, the Albums tiles and the grid in fields, so later assertions can
 * check that Home was updated after a delete, move or copy. Selection works by long-pressing the
 * first cell and then tapping the others. Results are checked both on disk, through files, and in
 * the screen's pictureItems list.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.adconfig.AdConfigServer;

import static com.zalvabex.notification.iosscreenlock.Device.answerDeleteRequest;
import static com.zalvabex.notification.iosscreenlock.Device.deleteRequest;
import static app.gallery.GalleryScreens.home;
import static app.gallery.GalleryScreens.run;
import static app.gallery.GalleryScreens.tab;
import static app.gallery.GalleryScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumImageActivityTest {
    /**
     * The fields are set by openAlbum and read after the album screen has acted, to check Home's
     * own views.
     */
    private AdConfigServer server;
    private Activity home;
    private RecyclerView tiles;
    private RecyclerView grid;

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

    /** Pictures named by path, each a second older than the one before (so the grid shows them in this order). */
    private void pictures(String... paths) throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < paths.length; i++) {
            // Each picture gets a different opaque colour. With paths c, b, a the times are now,
            // now-1000 and now-2000, so the grid shows c, b, a from newest to oldest.
            Device.picture(paths[i], 0xff000000 + i, now - i * 1000L);
        }
    }

    /** From the app's start: the Albums tab, then a tap on the tile of the named album. */
    private AlbumImageActivity openAlbum(String name) throws Exception {
        home = home();
        // Tab index 1 is Albums, as the order checked in StartTest gives.
        tiles = tab(home, 1);
        // The tile is found by the position of its name among the albumName texts. A missing name
        // gives indexOf -1, and getChildAt then returns null.
        tiles.getChildAt(texts(tiles, R.id.albumName).indexOf(name)).performClick();
        // The tap only records the started intent, so it is opened here to get the live album
        // screen.
        AlbumImageActivity album = (AlbumImageActivity) AppRun.open(shadowOf(home).getNextStartedActivity());
        grid = album.findViewById(R.id.imageRecycler);
        return album;
    }

    /** Long-presses the first cell given and taps the others. */
    private void select(int first, int... others) {
        // The long press starts selection mode with this cell selected. Each later tap toggles one
        // more cell.
        grid.getChildAt(first).performLongClick();
        for (int cell : others) {
            grid.getChildAt(cell).performClick();
        }
        // The looper is idled so the selection count and toolbars are updated before the asserts.
        Device.idle();
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Every item must be a PictureData, or the cast throws ClassCastException.
            names.add(((PictureData) item).getFileName());
        }
        return names;
    }

    private List<String> files(String folder) {
        // File.list returns null for a missing folder, which makes Arrays.sort throw. The names
        // are sorted so the result does not depend on the filesystem's order.
        String[] list = new File(Environment.getExternalStorageDirectory(), folder).list();
        Arrays.sort(list);
        return Arrays.asList(list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theAlbumShowsItsPicturesATapOpensOneAndTheSelectionIsCountedAndShared() throws Exception {
        // The Trip picture is there to show that only Camera's three pictures reach the grid.
        pictures("DCIM/Camera/c.jpg", "DCIM/Camera/b.jpg", "DCIM/Camera/a.jpg", "Pictures/Trip/t.jpg");
        AlbumImageActivity album = openAlbum("Camera");

        assertEquals("Camera", text(album, R.id.albumTitle));
        assertEquals(3, grid.getChildCount());
        // Outside selection mode a tap opens the viewer at that cell's position.
        grid.getChildAt(1).performClick();
        Intent show = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("pos", -1));
        // The viewer reads the album's pictures from this static buffer, in grid order.
        assertEquals(Arrays.asList("c.jpg", "b.jpg", "a.jpg"), names(GalleryMedia.pictureBuffer));

        select(0, 2);
        assertEquals(View.VISIBLE, album.findViewById(R.id.selectToolbar).getVisibility());
        assertEquals("2 Selected", text(album, R.id.text_select));
        // Tapping cell 0 again deselects c.jpg, so a.jpg (cell 2) is the only one left to share.
        grid.getChildAt(0).performClick();
        assertEquals("1 Selected", text(album, R.id.text_select));
        album.findViewById(R.id.imageShare).performClick();
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertTrue(streams.get(0).toString(), streams.get(0).toString().endsWith("/Camera/a.jpg"));
        // Deselecting the last selected cell leaves selection mode and brings the normal toolbar
        // back.
        grid.getChildAt(2).performClick();
        assertEquals(View.GONE, album.findViewById(R.id.selectToolbar).getVisibility());
        assertEquals(View.VISIBLE, album.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void deleteAsksTheSystemAndRemovesOnlyTheChosenPictures() throws Exception {
        pictures("DCIM/Camera/d.jpg", "DCIM/Camera/c.jpg", "DCIM/Camera/b.jpg", "DCIM/Camera/a.jpg");
        AlbumImageActivity album = openAlbum("Camera");

        // With d newest, cells 1 and 3 are c.jpg and a.jpg.
        select(1, 3);
        album.findViewById(R.id.imageDelete).performClick();
        // A denied system request leaves every file in place but still ends selection mode.
        answerDeleteRequest(album, "Deny");
        assertEquals(View.GONE, album.findViewById(R.id.selectToolbar).getVisibility());
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg", "d.jpg"), files("DCIM/Camera"));

        select(1, 3);
        album.findViewById(R.id.imageDelete).performClick();
        answerDeleteRequest(album, "Allow");
        assertEquals(Arrays.asList("b.jpg", "d.jpg"), files("DCIM/Camera"));
        // The grid keeps its newest-first order after the delete: d.jpg, then b.jpg.
        assertEquals(Arrays.asList("d.jpg", "b.jpg"), names(album.pictureItems));
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        // Camera is the only album, so the Albums tab now counts 2 on its single tile.
        assertEquals(Arrays.asList("2"), texts(tiles, R.id.albumCount));
        assertEquals(Arrays.asList("Today", "", ""), texts(tab(home, 0), R.id.headerText));
    }

    @Test
    public void moveToAnotherAlbumMovesOnlyTheChosenPictures() throws Exception {
        // Cells 1 and 3 are c.jpg and a.jpg, and Trip is the only other album.
        pictures("DCIM/Camera/d.jpg", "DCIM/Camera/c.jpg", "DCIM/Camera/b.jpg", "DCIM/Camera/a.jpg", "Pictures/Trip/t.jpg");
        AlbumImageActivity album = openAlbum("Camera");

        select(1, 3);
        album.findViewById(R.id.imageMove).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Move to", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView targets = dialog.findViewById(R.id.albumRecyclerView);
        Device.idle();
        // The current album, Camera, is not offered as a target, which leaves Trip alone.
        assertEquals(1, targets.getAdapter().getItemCount());
        // Trip comes preselected: a tap takes it off, and OK without an album is refused.
        targets.getChildAt(0).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please select album", ShadowToast.getTextOfLatestToast());
        targets.getChildAt(0).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        // run(1000) is called before the disk is checked, since the move is not finished when the
        // click returns.
        run(1000);

        assertEquals(Arrays.asList("b.jpg", "d.jpg"), files("DCIM/Camera"));
        assertEquals(Arrays.asList("a.jpg", "c.jpg", "t.jpg"), files("Pictures/Trip"));
        assertEquals(Arrays.asList("d.jpg", "b.jpg"), names(album.pictureItems));
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(ShadowToast.showedToast("Moved successfully"));
        assertFalse(ShadowToast.showedToast("Something went wrong"));
        assertEquals(View.GONE, album.findViewById(R.id.selectToolbar).getVisibility());
        // The tiles show Camera with 2 pictures and Trip with 3.
        assertEquals(Arrays.asList("2", "3"), texts(tiles, R.id.albumCount));
        assertEquals(Arrays.asList("Today", "", "", "", "", ""), texts(tab(home, 0), R.id.headerText));
    }

    @Test
    public void aPictureThatCannotBeMovedStaysInItsAlbum() throws Exception {
        pictures("DCIM/Camera/b.jpg", "DCIM/Camera/a.jpg", "Pictures/Trip/t.jpg");
        // Trip holds a folder named like a.jpg, so a.jpg cannot be written there.
        new File(Environment.getExternalStorageDirectory(), "Pictures/Trip/a.jpg").mkdirs();
        AlbumImageActivity album = openAlbum("Camera");

        // Cells 0 and 1 are b.jpg and a.jpg. Only b.jpg can be written to Trip.
        select(0, 1);
        album.findViewById(R.id.imageMove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        run(1000);

        // Because the move hit a failure, no system delete request is raised for the album.
        assertNull(deleteRequest(album));
        assertEquals(Arrays.asList("a.jpg"), files("DCIM/Camera"));
        assertEquals(Arrays.asList("a.jpg"), names(album.pictureItems));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/Trip/b.jpg").isFile());
    }

    @Test
    public void aNameTakenInTheTargetGetsTheTimeBeforeItsExtension() throws Exception {
        // Camera holds b.x.jpg (newest) and a.jpg. Trip already holds a.jpg and Gallery_b.x.jpg,
        // so both new names collide.
        pictures("DCIM/Camera/b.x.jpg", "DCIM/Camera/a.jpg", "Pictures/Trip/a.jpg", "Pictures/Trip/Gallery_b.x.jpg");
        AlbumImageActivity album = openAlbum("Camera");

        // Cell 1 is a.jpg. Its move into Trip meets the existing a.jpg.
        select(1);
        album.findViewById(R.id.imageMove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        run(1000);
        // After the move only b.x.jpg is left, at cell 0. Its copy would be named Gallery_b.x.jpg,
        // which is also taken.
        select(0);
        album.findViewById(R.id.imageCopy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        run(1000);

        List<String> trip = files("Pictures/Trip");
        assertEquals(trip.toString(), 4, trip.size());
        // In sorted order "Gallery_" comes before lowercase names, and "a.jpg" comes before "a_…"
        // because '.' sorts before '_'.
        assertEquals(Arrays.asList("Gallery_b.x.jpg", "a.jpg"), trip.subList(0, 2));
        assertTrue(trip.get(2), trip.get(2).matches("a_\\d+\\.jpg"));
        // The digits go before the last dot only, so b.x.jpg becomes b.x_<digits>.jpg, without the
        // Gallery_ prefix.
        assertTrue(trip.get(3), trip.get(3).matches("b\\.x_\\d+\\.jpg"));
    }

    @Test
    public void theNewAlbumButtonNamesAFolderCreatesItAndCopiesIntoIt() throws Exception {
        // The folder DCIM/My Album/Trip makes an album named Trip, so that name is already in use
        // for the new-album check.
        pictures("DCIM/Camera/b.jpg", "DCIM/Camera/a.jpg", "DCIM/My Album/Trip/t.jpg");
        AlbumImageActivity album = openAlbum("Camera");

        // Cell 1 is a.jpg, which is the one to be copied.
        select(1);
        album.findViewById(R.id.imageCopy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_album).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        name.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please enter album name", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.edt_name)).setText("Trip");
        name.findViewById(R.id.btn_ok).performClick();
        assertEquals("Album name exists, failed to create", ShadowToast.getTextOfLatestToast());
        // A taken name both shows the toast and closes the naming dialog, so the copy is started
        // again from scratch below.
        assertFalse(name.isShowing());

        album.findViewById(R.id.imageCopy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_album).performClick();
        name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edt_name)).setText("Holiday");
        name.findViewById(R.id.btn_ok).performClick();
        run(1000);

        // New albums are made under DCIM/My Album. A copy takes the Gallery_ prefix and leaves the
        // original where it was.
        assertEquals(Arrays.asList("Gallery_a.jpg"), files("DCIM/My Album/Holiday"));
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), files("DCIM/Camera"));
        assertEquals("Copied successfully", ShadowToast.getTextOfLatestToast());
        // After copying into a new album the album screen closes, and Home's tiles show Holiday
        // second with one picture.
        assertTrue(album.isFinishing());
        assertEquals("Holiday", texts(tiles, R.id.albumName).get(1));
        assertEquals("1", texts(tiles, R.id.albumCount).get(1));
    }

    @Test
    public void theNewAlbumButtonUnderMoveMovesThePicturesAndAnEmptiedAlbumCloses() throws Exception {
        pictures("DCIM/Camera/a.jpg");
        AlbumImageActivity album = openAlbum("Camera");

        select(0);
        album.findViewById(R.id.imageMove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_album).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edt_name)).setText("Holiday");
        name.findViewById(R.id.btn_ok).performClick();
        run(1000);

        // A move keeps the file's own name, with no Gallery_ prefix, and empties Camera.
        assertEquals(Arrays.asList("a.jpg"), files("DCIM/My Album/Holiday"));
        assertEquals(Arrays.asList(), files("DCIM/Camera"));
        assertTrue(album.isFinishing());
        // The emptied Camera album disappears from the tiles.
        assertEquals(Arrays.asList("Holiday"), texts(tiles, R.id.albumName));
    }
}
