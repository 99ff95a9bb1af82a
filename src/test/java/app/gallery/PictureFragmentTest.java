/*
 * Runs end-to-end tests of the home screen's picture grid: day groups, opening the viewer,
 * selection mode, sharing, deleting through the system's request, copying and moving into albums,
 * favourites, and pictures added while the grid is open. Each test starts a stub ad-config server
 * and grants media read permission first. Most tests open home through shared helpers whose
 * expected grid lists day headers prefixed with "#" followed by file names: a.jpg today, b.jpg
 * yesterday and c.jpg five days ago. Results are then checked on disk under external storage, in
 * the grid's items, in toasts and in the drawer's counters.
 */
package app.gallery;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.activity.FavouriteActivity;
import com.zalvabex.notification.iosscreenlock.activity.HomeActivity;
import com.zalvabex.notification.iosscreenlock.activity.ImageShowActivity;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bus.EventBus;
import app.event.ImageAddedEvent;
import stubs.adconfig.AdConfigServer;

import static com.zalvabex.notification.iosscreenlock.Device.answerDeleteRequest;
import static com.zalvabex.notification.iosscreenlock.activity.HomeActivityTest.cell;
import static com.zalvabex.notification.iosscreenlock.activity.HomeActivityTest.grid;
import static com.zalvabex.notification.iosscreenlock.activity.HomeActivityTest.gridItems;
import static com.zalvabex.notification.iosscreenlock.activity.HomeActivityTest.openHome;
import static com.zalvabex.notification.iosscreenlock.activity.HomeActivityTest.text;
import static com.zalvabex.notification.iosscreenlock.activity.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureFragmentTest {
    /**
     * Created anew in setUp and stopped in tearDown.
     */
    private AdConfigServer server;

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
     * Resolves a path relative to the emulated external storage root, e.g. "DCIM/Camera/a.jpg".
     */
    private static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    private static String fiveDaysAgo() {
        // Formats the day five Device.DAY before now as a two-digit day, the full month name and a
        // four-digit year, in the default locale, so it matches the header the grid shows for
        // c.jpg.
        return "#" + new SimpleDateFormat("dd MMMM yyyy").format(System.currentTimeMillis() - 5 * Device.DAY);
    }

    @Test
    public void picturesAreGroupedByDayATapOpensThemAndALongPressSelects() throws Exception {
        HomeActivity home = openHome();
        RecyclerView grid = grid(home);
        // Positions: 0 header, 1 a.jpg, 2 header, 3 b.jpg, 4 header, 5 c.jpg, which the taps below
        // rely on.
        assertEquals(Arrays.asList("#Today", "a.jpg", "#Yesterday", "b.jpg", fiveDaysAgo(), "c.jpg"), gridItems(home));

        cell(grid, 3).performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        // b.jpg is at grid position 3 but is sent as 1, its index among pictures only, since
        // headers are skipped.
        assertEquals(1, viewer.getIntExtra("pos", -1));
        // The viewer's buffer holds the three pictures and no headers.
        assertEquals(3, GalleryMedia.pictureBuffer.size());
        assertEquals("b.jpg", text(AppRun.open(viewer), R.id.imageTitle));

        // The long press on a starts selection mode, and the tap on c then adds c instead of
        // opening it.
        cell(grid, 1).performLongClick();
        cell(grid, 5).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.selectToolbar).getVisibility());
        assertEquals("2 Selected", text(home, R.id.text_select));
        // b was not selected, yet its select mark shows, so the mark is visible on every cell
        // while selection mode is on.
        assertEquals(View.VISIBLE, cell(grid, 3).findViewById(R.id.iv_select).getVisibility());
        // A second tap on a selected picture removes it from the selection: 2 becomes 1.
        cell(grid, 5).performClick();
        assertEquals("1 Selected", text(home, R.id.text_select));
        // Taps made in selection mode opened no viewer.
        assertFalse(shadowOf(home).getNextStartedActivity() != null);

        home.findViewById(R.id.iv_close_select).performClick();
        Device.idle();
        assertEquals(View.GONE, home.findViewById(R.id.selectToolbar).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, cell(grid, 1).findViewById(R.id.iv_select).getVisibility());
    }

    @Test
    public void shareSendsTheSelectedPicturesInOneChooser() throws Exception {
        HomeActivity home = openHome();
        RecyclerView grid = grid(home);
        // Selects a and c, so the share must carry two streams, in the order checked below.
        cell(grid, 1).performLongClick();
        cell(grid, 5).performClick();
        home.findViewById(R.id.imageShare).performClick();
        Device.idle();

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList("content://com.zalvabex.notification.iosscreenlock.provider/dcim/Camera/a.jpg",
                "content://com.zalvabex.notification.iosscreenlock.provider/pictures/Trip/c.jpg"), Arrays.asList(uris.get(0).toString(), uris.get(1).toString()));
        // Receivers can read the provider's URIs only because of this flag.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Sharing also ends selection mode.
        assertEquals(View.GONE, home.findViewById(R.id.selectToolbar).getVisibility());
    }

    @Test
    public void deleteGoesThroughTheSystemRequestAndItsAnswerUpdatesTheGrid() throws Exception {
        HomeActivity home = openHome();
        RecyclerView grid = grid(home);
        cell(grid, 1).performLongClick();
        // Selects a and b (grid positions 1 and 3).
        cell(grid, 3).performClick();
        home.findViewById(R.id.imageDelete).performClick();
        Device.idle();
        // After a denied request every file stays, all six items remain, and selection mode still
        // ends.
        answerDeleteRequest(home, "Deny");
        assertTrue(storage("DCIM/Camera/a.jpg").exists());
        assertEquals(6, gridItems(home).size());
        assertEquals(View.GONE, home.findViewById(R.id.selectToolbar).getVisibility());

        cell(grid, 1).performLongClick();
        cell(grid, 3).performClick();
        home.findViewById(R.id.imageDelete).performClick();
        Device.idle();
        answerDeleteRequest(home, "Allow");
        assertFalse(storage("DCIM/Camera/a.jpg").exists());
        assertFalse(storage("DCIM/Camera/b.jpg").exists());
        // With a and b gone, the Today and Yesterday groups lose their only pictures and
        // disappear, which leaves c's group alone.
        assertEquals(Arrays.asList(fiveDaysAgo(), "c.jpg"), gridItems(home));
        assertEquals("Delete file successfully", ShadowToast.getTextOfLatestToast());
        DrawerLayout drawer = home.findViewById(R.id.drawer_lay);
        home.findViewById(R.id.navigation_menu).performClick();
        // One picture (c) in one album (Trip) is left, and the drawer counters must catch up
        // before the test goes on.
        waitFor(home, () -> text(home, R.id.pictureCountText).equals("1") && text(home, R.id.albumCountText).equals("1"));
        home.findViewById(R.id.menu_close).performClick();
        // The test waits for the drawer to close so that the next long press reaches the grid.
        waitFor(home, () -> !drawer.isDrawerVisible(Gravity.START));

        // Deleting the last picture leaves Home open on its empty view.
        cell(grid, 1).performLongClick();
        // No tap follows, because the long press alone already selects c, the only picture left.
        home.findViewById(R.id.imageDelete).performClick();
        Device.idle();
        answerDeleteRequest(home, "Allow");
        assertFalse(home.isFinishing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void copyToAnAlbumKeepsTheOriginalAndMoveToANewAlbumTakesIt() throws Exception {
        // A picture nine days old forms a fourth group, so it lands at position 7, after header 6.
        Device.picture("Download/old.copy.jpg", Color.GRAY, System.currentTimeMillis() - 9 * Device.DAY);
        HomeActivity home = openHome();
        RecyclerView grid = grid(home);
        cell(grid, 7).performLongClick();
        home.findViewById(R.id.ll_copy).performClick();
        Device.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Copy to", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView albums = dialog.findViewById(R.id.albumRecyclerView);
        // The dialog offers two albums: Camera at index 0 and, from the result below, Trip at
        // index 1.
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals("Camera", ((TextView) cell(albums, 0).findViewById(R.id.txt_album_name)).getText().toString());
        cell(albums, 1).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor(home, () -> "Copied successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A copy into an album that lacks the name is called "Gallery_" plus the original name,
        // and the original stays where it was.
        assertTrue(storage("Pictures/Trip/Gallery_old.copy.jpg").exists());
        assertTrue(storage("Download/old.copy.jpg").exists());
        assertTrue(gridItems(home).contains("Gallery_old.copy.jpg"));
        // Trip now holds c.jpg and the copy.
        assertEquals(2, trip(home).getPictureData().size());

        // The same picture again: the copy gets a new name that keeps the picture's extension.
        ShadowToast.reset();
        cell(grid, gridItems(home).indexOf("old.copy.jpg")).performLongClick();
        home.findViewById(R.id.ll_copy).performClick();
        Device.idle();
        dialog = ShadowDialog.getLatestDialog();
        cell(dialog.findViewById(R.id.albumRecyclerView), 1).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor(home, () -> "Copied successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The second copy inserts "_" and digits before the first dot: "old.copy.jpg" becomes
        // "old_<digits>.copy.jpg", so ".copy.jpg" is kept.
        String[] trip = storage("Pictures/Trip").list((dir, name) -> name.matches("old_\\d+\\.copy\\.jpg"));
        assertEquals(1, trip.length);
        assertTrue(gridItems(home).contains(trip[0]));

        cell(grid, gridItems(home).indexOf("b.jpg")).performLongClick();
        home.findViewById(R.id.ll_move).performClick();
        Device.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_album).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        // With an empty name the dialog refuses and only shows a toast; the name is then filled in
        // and confirmed.
        create.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please enter album name", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edt_name)).setText("Party");
        create.findViewById(R.id.btn_ok).performClick();
        waitFor(home, () -> "Moved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A new album made from this dialog is created under "DCIM/My Album".
        assertTrue(storage("DCIM/My Album/Party/b.jpg").exists());
        assertFalse(storage("DCIM/Camera/b.jpg").exists());
        List<String> items = gridItems(home);
        assertTrue(items.contains("b.jpg"));
        // b.jpg stays in the grid, but no Yesterday group remains.
        assertFalse(items.contains("#Yesterday"));
        assertTrue(albumTitles(home).contains("Party"));
        // The move after the copies leaves their recount pending: the drawer counts the 6 on disk.
        home.findViewById(R.id.navigation_menu).performClick();
        // The six files on disk: a.jpg, c.jpg, old.copy.jpg, Gallery_old.copy.jpg,
        // old_<digits>.copy.jpg and Party/b.jpg.
        waitFor(home, () -> text(home, R.id.pictureCountText).equals("6"));
    }

    private static AlbumFragment albumTab(HomeActivity home) {
        // Returns the first AlbumFragment among home's fragments, or null if it has none.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlbumFragment) {
                return (AlbumFragment) fragment;
            }
        }
        return null;
    }

    private static AlbumData trip(HomeActivity home) {
        // Returns Trip's album data, or null; callers dereference the result without checking.
        for (AlbumData album : albumTab(home).albums) {
            if (album.getTitle().equals("Trip")) {
                return album;
            }
        }
        return null;
    }

    private static List<String> albumTitles(HomeActivity home) {
        List<String> titles = new ArrayList<>();
        // Titles are listed in the tab's own album order.
        for (AlbumData album : albumTab(home).albums) {
            titles.add(album.getTitle());
        }
        return titles;
    }

    /** A favourite deleted in Favourites leaves the Pictures grid, and the picture count drops by one. */
    @Test
    public void aPictureDeletedInFavouritesLeavesTheGridAndTheCount() throws Exception {
        HomeActivity home = openHome();
        // Position 5 is c.jpg; marking it a favourite in the viewer is what puts it in Favourites.
        ImageShowActivity viewer = (ImageShowActivity) AppRun.open(openViewerIntent(home, 5));
        viewer.findViewById(R.id.imageFavourite).performClick();
        home.findViewById(R.id.menu_fav).performClick();
        FavouriteActivity favourites = (FavouriteActivity) AppRun.open(shadowOf(home).getNextStartedActivity());
        RecyclerView list = favourites.findViewById(R.id.favRecycler);
        // The list: an ad row, the day header, the picture.
        waitFor(favourites, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Position 2 is c.jpg, after the ad row and the day header.
        cell(list, 2).performLongClick();
        favourites.findViewById(R.id.imageDelete).performClick();
        answerDeleteRequest(favourites, "Allow");

        assertFalse(storage("Pictures/Trip/c.jpg").exists());
        // Home drops c.jpg together with its five-days-ago header.
        assertEquals(Arrays.asList("#Today", "a.jpg", "#Yesterday", "b.jpg"), gridItems(home));
        assertEquals(2, GalleryMedia.imageCount);
    }

    private static Intent openViewerIntent(HomeActivity home, int position) {
        // Taps a grid cell and returns the intent that the tap started.
        cell(grid(home), position).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Home on b (yesterday) and c (five days ago) only: no picture of today yet. */
    private static HomeActivity homeWithoutToday() throws Exception {
        // Only b and c are placed on the device, so no Today group exists.
        Device.picture("DCIM/Camera/b.jpg", Color.GREEN, System.currentTimeMillis() - Device.DAY);
        Device.picture("Pictures/Trip/c.jpg", Color.BLUE, System.currentTimeMillis() - 5 * Device.DAY);
        HomeActivity home = (HomeActivity) GalleryScreens.home();
        // Four items: two headers and two pictures.
        waitFor(home, () -> grid(home).getAdapter() != null && grid(home).getAdapter().getItemCount() == 4);
        return home;
    }

    /** Selects the picture at the grid position, copies or moves it ("ll_copy", "ll_move") into the dialog's album at index, and waits for the toast. */
    private static void copyOrMove(HomeActivity home, int position, int button, int album, String toast) throws Exception {
        // Clears earlier toasts, so the wait below can only match a toast from this operation.
        ShadowToast.reset();
        cell(grid(home), position).performLongClick();
        home.findViewById(button).performClick();
        Device.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (album != 0) {
            // the first album is chosen when the dialog opens
            cell(dialog.findViewById(R.id.albumRecyclerView), album).performClick();
        }
        // If toast is null the method returns without waiting, and the caller must wait for the
        // result itself.
        dialog.findViewById(R.id.btn_ok).performClick();
        if (toast != null) {
            waitFor(home, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void aCopyOnADayWithoutGroupOpensTheTodayGroup() throws Exception {
        HomeActivity home = homeWithoutToday();
        // Position 1 is b.jpg. Its copy in Trip is new today, so a Today group opens at the top of
        // the grid.
        copyOrMove(home, 1, R.id.ll_copy, 1, "Copied successfully");
        assertEquals(Arrays.asList("#Today", "Gallery_b.jpg", "#Yesterday", "b.jpg", fiveDaysAgo(), "c.jpg"), gridItems(home));
    }

    @Test
    public void aPictureSavedOnADayWithoutGroupOpensTheTodayGroup() throws Exception {
        HomeActivity home = homeWithoutToday();
        // Created without explicit colour or time, which puts it in the Today group below.
        File saved = Device.picture("Pictures/Gallery/edited.jpg");
        // as the editor reports the picture it saved
        EventBus.getInstance().post(new ImageAddedEvent(saved.getPath(), "Gallery"));
        // Gives the event and the grid update time to run before the grid is read.
        GalleryScreens.run(300);
        assertEquals(Arrays.asList("#Today", "edited.jpg", "#Yesterday", "b.jpg", fiveDaysAgo(), "c.jpg"), gridItems(home));
    }

    /** A move overwrites nothing: not the picture itself moved into its own album, nor a file of the same name. */
    @Test
    public void aMoveOverwritesNoPicture() throws Exception {
        // Trip already holds an a.jpg, black and nine days old, whose bytes must survive the move
        // below.
        byte[] tripA = Files.readAllBytes(Device.picture("Pictures/Trip/a.jpg", Color.BLACK, System.currentTimeMillis() - 9 * Device.DAY).toPath());
        HomeActivity home = openHome();
        byte[] a = Files.readAllBytes(storage("DCIM/Camera/a.jpg").toPath());
        byte[] b = Files.readAllBytes(storage("DCIM/Camera/b.jpg").toPath());

        // Album 0 is Camera, b's own album, so the move renames b to b_<digits>.jpg instead of
        // writing over itself.
        copyOrMove(home, gridItems(home).indexOf("b.jpg"), R.id.ll_move, 0, "Moved successfully");
        // Moving Camera's a.jpg into Trip clashes with the a.jpg already there, so the moved file
        // becomes a_<digits>.jpg.
        copyOrMove(home, gridItems(home).indexOf("a.jpg"), R.id.ll_move, 1, "Moved successfully");
        File[] movedB = storage("DCIM/Camera").listFiles((dir, name) -> name.matches("b_\\d+\\.jpg"));
        File[] movedA = storage("Pictures/Trip").listFiles((dir, name) -> name.matches("a_\\d+\\.jpg"));
        assertArrayEquals(b, Files.readAllBytes(movedB[0].toPath()));
        assertArrayEquals(a, Files.readAllBytes(movedA[0].toPath()));
        // Trip's earlier a.jpg keeps its own bytes.
        assertArrayEquals(tripA, Files.readAllBytes(storage("Pictures/Trip/a.jpg").toPath()));
    }

    /** Home left (recreated) while a long copy runs: the copy ends, and nothing fails. */
    @Test
    public void leavingHomeDuringALongCopyFailsNothing() throws Exception {
        File big = storage("Download/big.jpg");
        big.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 64L << 20 is 67,108,864 bytes (64 MiB), so the copy takes long enough for the
            // activity to be recreated while it runs.
            file.setLength(64L << 20);
        }
        // Nine days old, so the file lands at grid position 7, which is selected below.
        big.setLastModified(System.currentTimeMillis() - 9 * Device.DAY);
        HomeActivity home = openHome();
        List<Throwable> failures = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Records uncaught exceptions from any thread instead of letting them end the run; the
        // finally block puts the earlier handler back.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        try {
            copyOrMove(home, 7, R.id.ll_copy, 1, null);
            // Recreates the activity while the copy is still running.
            home.recreate();
            File copy = storage("Pictures/Trip/Gallery_big.jpg");
            // The copy has finished once its length equals the source's length.
            waitFor(home, () -> copy.length() == big.length());
            // Gives follow-up work on the recreated screen time to run and fail, if it would.
            GalleryScreens.run(1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(new ArrayList<>(), failures);
    }
}
