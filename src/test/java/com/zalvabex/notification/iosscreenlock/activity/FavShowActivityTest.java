/*
 * Robolectric tests drive FavShowActivity, the full-screen pager, from three entry points: a tile
 * tapped in the favourites grid, a hand-built intent over a one-item GalleryMedia.pictureBuffer,
 * and a cover tapped inside a story. Each test plants files through Device, taps buttons on the
 * page in view, and answers dialogs and menus with the inherited UserSteps helpers. It then checks
 * the files on disk, FavoriteStore, StoryRepository and the counts of the lists that opened the
 * pager. The favourites field carries the grid activity out of pagerOfFavourites so a test can
 * check that the grid follows changes made in the pager.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.ShadowMediaScanner;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.zalvabex.notification.iosscreenlock.model.StoriesData;
import com.zalvabex.notification.iosscreenlock.universalvideoview.UniversalMediaController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import app.data.StoryRepository;
import util.FavoriteStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavShowActivityTest extends UserSteps {
    /**
     * Set only by pagerOfFavourites and stays null in tests that reach the pager another way, so
     * read it only after that call.
     */
    private FavouriteActivity favourites;

    /** The media scanner, noting the paths it is asked to scan. */
    @Implements(MediaScannerConnection.class)
    public static class RecordingScanner extends ShadowMediaScanner {
        /**
         * Static, so it keeps paths from every test run in this JVM and is never cleared here; the
         * one test that reads it only checks that a path is contained.
         */
        static final List<String> scanned = new ArrayList<>();

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            // List.of throws NullPointerException on a null array or a null path, so such a call
            // fails here before reaching the base shadow.
            scanned.addAll(List.of(paths));
            ShadowMediaScanner.scanFile(context, paths, mimeTypes, callback);
        }
    }

    /**
     * Reads the title of whichever page is current, so after setCurrentItem or a removed page it
     * reports the file now shown.
     */
    private static String title(ViewPager pager) {
        return text(currentPage(pager), R.id.imageTitle);
    }

    /**
     * Clicks the view on the current page only, then calls Device.idle so work the click posts has
     * run before the caller asserts.
     */
    private static void tap(ViewPager pager, int id) {
        currentPage(pager).findViewById(id).performClick();
        Device.idle();
    }

    /** Favourites with the given files, its first tile tapped: the pager it opens. */
    private FavShowActivity pagerOfFavourites(File... files) throws Exception {
        // Kept in the field so later checks can reach the grid after the pager has changed the
        // favourites.
        favourites = openFavourites(home(), files);
        // The cast picks the inherited tap(RecyclerView, int) overload, with 2 as its position,
        // instead of the pager overload above.
        tap((RecyclerView) favourites.findViewById(R.id.favRecycler), 2);
        // The grid starts the pager with an intent; the shadow hands that intent back and
        // AppRun.open builds the FavShowActivity from it.
        return (FavShowActivity) AppRun.open(shadowOf(favourites).getNextStartedActivity());
    }

    /**
     * Three favourites in the order a, b, v give three pages opened on a; each later check acts on
     * the page in view, so the order of steps matters.
     */
    @Test
    public void theFavouritesPagerSwipesAndShowsDetailsSharesAndEdits() throws Exception {
        File b = Device.picture("DCIM/Camera/b.jpg", Color.GREEN, now);
        File v = Device.video("DCIM/Camera/v.mp4", now);
        // A duration of 65000 ms is registered for the video's path so the metadata retriever has
        // one to report for v.
        ShadowMediaMetadataRetriever.addMetadata(v.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        FavShowActivity show = pagerOfFavourites(Device.picture("DCIM/Camera/a.jpg", Color.RED, now), b, v);
        ViewPager pager = show.findViewById(R.id.imagePager);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("a.jpg", title(pager));
        // Pages opened from the favourites grid show favLayout; the vault test below expects it
        // GONE.
        assertEquals(View.VISIBLE, currentPage(pager).findViewById(R.id.favLayout).getVisibility());
        // Passing false skips the smooth scroll, and Device.idle lets the pager settle before the
        // title is read.
        pager.setCurrentItem(1, false);
        Device.idle();
        assertEquals("b.jpg", title(pager));
        // the video's page is built beside the one in view, and waits
        VideoView player = pager.findViewById(R.id.videoView);
        // findViewById on the pager searches every page it has built, which is how the
        // neighbouring video page's player is found while b is shown.
        assertFalse(player.isPlaying());

        // The modification time is set before the details dialog opens, and the dialog's time
        // field shows that instant in the format checked below.
        b.setLastModified(new GregorianCalendar(2026, Calendar.MARCH, 5, 22, 19).getTimeInMillis());
        tap(pager, R.id.imageDetail);
        // The details come up as a dialog, so its decor view is searched for the fields.
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(b.getPath(), text(details, R.id.txt_path));
        assertEquals("image/jpeg", text(details, R.id.txt_format));
        assertEquals("Mar 05, 2026 10:19 PM", text(details, R.id.txt_time));
        // Width and height joined by a capital X.
        assertEquals("40X30", text(details, R.id.txt_resolution));
        // Closing the dialog first lets the next tap reach the page.
        details.findViewById(R.id.btn_ok).performClick();

        tap(pager, R.id.imageShare);
        Intent share = shared(show);
        // The shared stream is the page in view, b, not the page the pager opened on.
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("b.jpg"));
        tap(pager, R.id.imageEdit);
        Intent edit = shadowOf(show).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(b.getPath(), edit.getStringExtra("imagePath"));
        // The editor gets the source path plus a separate output path inside
        // GalleryMedia.galleryDir with the IMG_ prefix, so the source is not overwritten by the
        // edit.
        assertTrue(edit.getStringExtra("outputPath").startsWith(GalleryMedia.galleryDir + "/IMG_"));

        // The same player that was idle while b was shown starts playing once its own page becomes
        // current.
        pager.setCurrentItem(2, false);
        Device.idle();
        assertTrue(player.isPlaying());
        UniversalMediaController controls = currentPage(pager).findViewById(R.id.mediaController);
        // Child 1 of the media controller is the TextView showing the file name.
        assertEquals("v.mp4", ((TextView) controls.getChildAt(1)).getText().toString());
        controls.getMoreButton().performClick();
        // The controller's more button opens a menu with these titles in this order.
        assertEquals(List.of("Move to private", "Delete", "Share"), menuTitles());
    }

    /**
     * One pager over favourites a, b and c loses a page three ways in turn, and after each the
     * favourites grid in the other activity is checked to follow.
     */
    @Test
    public void unfavouritingDeletingAndMovingToPrivateTakeThePageAwayAndTheListFollows() throws Exception {
        File b = Device.picture("DCIM/Camera/b.jpg", Color.GREEN, now);
        File c = Device.picture("DCIM/Camera/c.jpg", Color.BLUE, now);
        FavShowActivity show = pagerOfFavourites(Device.picture("DCIM/Camera/a.jpg", Color.RED, now), b, c);
        RecyclerView grid = favourites.findViewById(R.id.favRecycler);
        ViewPager pager = show.findViewById(R.id.imagePager);

        // Unfavouriting a removes its page: the pager drops from 3 to 2 pages and shows b, the
        // store keeps b and c in order, and the grid loses one item.
        tap(pager, R.id.imageFavourite);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("b.jpg", title(pager));
        assertEquals(List.of(b.getPath(), c.getPath()), FavoriteStore.getInstance(show).getFavoriteList());
        assertEquals(4, grid.getAdapter().getItemCount());

        tap(pager, R.id.imageDelete);
        // The positive button confirms the delete; b's file is removed and c, the only page left,
        // is shown.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(b.exists());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("c.jpg", title(pager));
        // Each removal takes one item from the grid: 4 after unfavouriting, 3 after the delete.
        assertEquals(3, grid.getAdapter().getItemCount());

        tap(pager, R.id.imageOption);
        // Moving the last page to private leaves nothing to show, and the pager finishes itself.
        clickMenu("Move to private");
        // waitUntil polls until the activity reports it is finishing before the file checks run.
        waitUntil(show::isFinishing);
        assertTrue(show.isFinishing());
        assertFalse(c.exists());
        // The file moves to GalleryMedia.privateDataDir under the same name, drops out of the
        // favourites, and the grid shows its loutNoData empty view.
        assertTrue(new File(GalleryMedia.privateDataDir, "c.jpg").exists());
        assertFalse(FavoriteStore.getInstance(show).getFavoriteList().contains(c.getPath()));
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.loutNoData).getVisibility());
    }

    /**
     * A vault file is moved out to a folder album chosen in a dialog, while RecordingScanner
     * records what is handed to the media scanner.
     */
    @Test
    @Config(shadows = RecordingScanner.class)
    public void aPrivateFileMovesOutToTheAlbumChosenInTheDialog() throws Exception {
        Device.picture("DCIM/Camera/a.jpg", Color.RED, now);
        Device.picture("Pictures/Trip/t.jpg", Color.RED, now);
        File p = Device.picture("Download/Gallery/.PrivateData/p.jpg", Color.GREEN, now);
        HomeActivity home = home();
        // The home screen's scan is awaited until GalleryMedia.folderAlbums holds two albums
        // before the vault data is set up.
        waitUntil(() -> GalleryMedia.folderAlbums.size() == 2);
        // what the vault screen hands over when its tile is tapped
        PictureData data = new PictureData();
        data.setFilePath(p.getPath());
        data.setFileName(p.getName());
        // Only path and name are set on the entry, and the buffer is replaced by a fresh mutable
        // list holding just it.
        GalleryMedia.pictureBuffer = new ArrayList<>(List.of(data));
        // With pos 0, type 1 and IsFavList true the pager opens on p, and as checked next it hides
        // favLayout even though IsFavList is set.
        FavShowActivity show = (FavShowActivity) AppRun.open(new Intent(home, FavShowActivity.class)
                .putExtra("pos", 0).putExtra("type", 1).putExtra("IsFavList", true));
        ViewPager pager = show.findViewById(R.id.imagePager);
        assertEquals(View.GONE, currentPage(pager).findViewById(R.id.favLayout).getVisibility());

        tap(pager, R.id.imageOption);
        clickMenu("Move to album");
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView albums = dialog.findViewById(R.id.albumRecyclerView);
        // Row 1 of the album list is Trip.
        assertEquals("Trip", text(albums.getChildAt(1), R.id.txt_album_name));
        tap(albums, 0);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Pressing OK after tapping row 0 only raises the please_select_album toast; row 1 is then
        // tapped and OK is accepted.
        assertEquals(show.getString(R.string.please_select_album), ShadowToast.getTextOfLatestToast());
        tap(albums, 1);
        dialog.findViewById(R.id.btn_ok).performClick();
        waitUntil(show::isFinishing);

        // The destination keeps the file name and only swaps the private folder for the chosen
        // album's folder.
        String moved = p.getPath().replace("Download/Gallery/.PrivateData", "Pictures/Trip");
        assertFalse(p.exists());
        assertTrue(new File(moved).exists());
        // The moved path reaches the media scanner, and the pager then starts HomeActivity.
        assertTrue(RecordingScanner.scanned.contains(moved));
        assertEquals(HomeActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A file named p without an extension moves into Trip, which already holds a file named p; the
     * moved file becomes p(1) beside it and the existing one is kept.
     */
    @Test
    public void aFileWithoutExtensionMovesBesideTheAlbumsFileOfTheSameName() throws Exception {
        Device.picture("Pictures/Trip/t.jpg", Color.RED, now);
        File same = Device.picture("Pictures/Trip/p", Color.RED, now);
        File p = Device.picture("Download/Gallery/.PrivateData/p", Color.GREEN, now);
        HomeActivity home = home();
        // Only Trip is a folder album here.
        waitUntil(() -> GalleryMedia.folderAlbums.size() == 1);
        PictureData data = new PictureData();
        data.setFilePath(p.getPath());
        GalleryMedia.pictureBuffer = new ArrayList<>(List.of(data));
        // Only type 1 is passed; pos and IsFavList are left to the activity's defaults.
        FavShowActivity show = (FavShowActivity) AppRun.open(new Intent(home, FavShowActivity.class).putExtra("type", 1));
        tap((ViewPager) show.findViewById(R.id.imagePager), R.id.imageOption);
        clickMenu("Move to album");
        // OK is pressed without tapping an album row, and the checks below show the move still
        // lands in Trip.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(show::isFinishing);

        assertFalse(p.exists());
        assertTrue(same.exists());
        assertTrue(new File(same.getParentFile(), "p(1)").exists());
    }

    @Test
    public void removingAnItemFromAStoryInThePagerLeavesTheOtherStoriesAlone() throws Exception {
        // picker rows: 0 "Today", 1 c.jpg, 2 b.jpg, 3 a.jpg
        File a = Device.picture("DCIM/Camera/a.jpg", Color.RED, now - 2000);
        File b = Device.picture("DCIM/Camera/b.jpg", Color.GREEN, now - 1000);
        Device.picture("DCIM/Camera/c.jpg", Color.BLUE, now);
        HomeActivity home = openStoriesTab();
        // Trip takes picker rows 2 and 1 (b and c) and Party takes rows 3 and 2 (a and b), so b
        // belongs to both stories.
        addStory(home, "Trip", 2, 1);
        addStory(home, "Party", 3, 2);
        // Trip is looked at and left first
        storyList(home).getChildAt(1).performClick();
        // Built with an ActivityController so Trip can be taken through pause, stop and destroy
        // after its back button.
        ActivityController<StoryActivity> trip = Robolectric.buildActivity(StoryActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        trip.get().findViewById(R.id.imageBack).performClick();
        trip.pause().stop().destroy();

        // The story list shows Party at row 0 and Trip at row 1, while StoryRepository returns
        // Trip first and Party second, as the size checks below show.
        StoryActivity party = openStory(home, 0);
        // Cover position 1 opens the pager on b.
        tap((RecyclerView) party.findViewById(R.id.coverRecycler), 1);
        FavShowActivity show = (FavShowActivity) AppRun.open(shadowOf(party).getNextStartedActivity());
        ViewPager pager = show.findViewById(R.id.imagePager);
        assertEquals("b.jpg", title(pager));
        tap(pager, R.id.imageOption);
        clickMenu("Remove from story");

        // Removing b from Party drops the pager to one page and the cover count to one, while Trip
        // still holds two pictures and b's file stays on disk.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Pictures 1", text(party, R.id.coverPictures));
        List<StoriesData> stored = StoryRepository.getInstance(home).getAllStories();
        assertEquals(2, stored.get(0).getPictureData().size());
        assertEquals(1, stored.get(1).getPictureData().size());
        assertTrue(b.exists());

        // deleting the story's last file deletes the story, and only that one
        tap(pager, R.id.imageDelete);
        // a is Party's last item, so deleting it removes the file, finishes the story screen and
        // leaves only Trip in the repository.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.exists());
        assertTrue(party.isFinishing());
        assertEquals(1, StoryRepository.getInstance(home).getAllStories().size());
        assertEquals(List.of("Trip"), storyNames(home));
    }
}
