/*
 * Robolectric tests of the private vault: the passcode-protected grid of files kept in the hidden
 * private folder. Each test writes pictures and videos with chosen timestamps into that folder and
 * opens the app from its launch. It sets a passcode, then waits for the grid adapter to appear,
 * since the grid loads asynchronously. The tests check the day grouping and the tap into
 * FavShowActivity. They also check sharing and deletion of selected files, and a move out to an
 * album that Home then lists again. They share static state through GalleryMedia's buffers and
 * album lists.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import stubs.adconfig.AdConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vault's grid: the files of the hidden private folder, behind the passcode. */
@RunWith(RobolectricTestRunner.class)
public class PrivateActivityTest {
    /**
     * A path under the device storage that Device writes to. Later assertions rely on it naming
     * the same folder as GalleryMedia.privateDataDir.
     */
    private static final String VAULT = "Download/Gallery/.PrivateData/";
    private AdConfigServer server;
    /**
     * Taken once per test, so file timestamps and the date heading formatted later agree on what
     * "today" means.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        server = AppRun.serveConfig("stubs/adconfig/config.json");
        // The media permissions are granted first, so every launch passes the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app from its start, drawer → Private, a passcode set on the keypad: the vault, loaded. */
    private Activity openVault() throws Exception {
        Activity home = AppRun.next(AppRun.launch(), 10000);
        // setPasscode drives the keypad on Home and returns the intent for the vault. Opening that
        // intent yields the vault screen.
        Activity vault = AppRun.open(PasswordActivityTest.setPasscode(home, "2468", "Rex"));
        RecyclerView grid = vault.findViewById(R.id.recyclerView);
        // The adapter is set only after an asynchronous load, so the vault is not returned until
        // the adapter exists.
        waitFor(() -> grid.getAdapter() != null);
        return vault;
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), running the main looper after each check. It
     * never fails on its own: a timeout just returns, and the caller's assertions report it. The
     * final idle runs queued main-thread work even when the condition already held.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Device.idle();
        }
        Device.idle();
    }

    private static View row(Activity vault, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws for off-screen rows.
        return ((RecyclerView) vault.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theHiddenFilesShowByDayAndATapOpensTheFileInFavShow() throws Exception {
        // Timestamps set the grouping: a.jpg now and b.jpg 2 minutes earlier (Today), the two
        // videos a day back (Yesterday), and d.jpg five days back under its formatted date.
        Device.picture(VAULT + "a.jpg", 0xffff0000, now);
        Device.picture(VAULT + "b.jpg", 0xff00ff00, now - 120000);
        File video = Device.video(VAULT + "c.mp4", now - Device.DAY);
        // The 65000 ms duration should show as 01:05. e.mp4 has no duration metadata and is
        // expected to show 00:00.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        Device.video(VAULT + "e.mp4", now - Device.DAY - 60000);
        Device.picture(VAULT + "d.jpg", 0xff0000ff, now - 5 * Device.DAY);
        Activity vault = openVault();

        String older = new SimpleDateFormat("dd MMMM yyyy").format(now - 5 * Device.DAY);
        RecyclerView grid = vault.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // Adapter position 0 is skipped. Each later row is labelled by its header text, by its
        // video duration, or as a picture.
        for (int position = 1; position < grid.getAdapter().getItemCount(); position++) {
            View row = row(vault, position);
            TextView header = row.findViewById(R.id.headerText);
            TextView duration = row.findViewById(R.id.videoDuration);
            rows.add(header != null ? header.getText().toString() : duration != null ? "video " + duration.getText() : "picture");
        }
        assertEquals(List.of("Today", "picture", "picture", "Yesterday", "video 01:05", "video 00:00", older, "picture"), rows);

        // Position 3 is the second picture under Today, b.jpg. Its index among the media alone is
        // 1, hence the pos extra of 1.
        row(vault, 3).performClick();
        Intent show = shadowOf(vault).getNextStartedActivity();
        assertEquals(FavShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("type", -1));
        assertEquals(1, show.getIntExtra("pos", -1));
        assertTrue(show.getBooleanExtra("IsFavList", false));
        List<String> names = new ArrayList<>();
        for (PictureData data : GalleryMedia.pictureBuffer) {
            names.add(data.getFileName());
        }
        // The buffer holds the media only, without headers, in the same newest-first order as the
        // grid.
        assertEquals(List.of("a.jpg", "b.jpg", "c.mp4", "e.mp4", "d.jpg"), names);
        assertFalse(AppRun.open(show).isFinishing());
    }

    @Test
    public void selectedFilesAreSharedAndAfterTheQuestionDeletedFromDiskAndGrid() throws Exception {
        // Grid positions: 1 is the Today header, 2 is a.jpg, 3 is b.jpg, 4 is the Yesterday header
        // and 5 is c.jpg.
        File a = Device.picture(VAULT + "a.jpg", 0xffff0000, now);
        File b = Device.picture(VAULT + "b.jpg", 0xff00ff00, now - 120000);
        File c = Device.picture(VAULT + "c.jpg", 0xff0000ff, now - Device.DAY);
        Activity vault = openVault();

        // A long click starts selection with a.jpg. In selection mode a plain click adds c.jpg,
        // which makes "2 Selected".
        row(vault, 2).performLongClick();
        Device.idle();
        row(vault, 5).performClick();
        Device.idle();
        assertEquals(View.VISIBLE, vault.findViewById(R.id.selectToolbar).getVisibility());
        assertEquals("2 Selected", text(vault, R.id.text_select));

        vault.findViewById(R.id.imageShare).performClick();
        // Share starts a chooser, and the real ACTION_SEND_MULTIPLE intent is read from its
        // EXTRA_INTENT.
        Intent send = shadowOf(vault).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(List.of("content://com.zalvabex.notification.iosscreenlock.provider/private/a.jpg",
                "content://com.zalvabex.notification.iosscreenlock.provider/private/c.jpg"), List.of(streams.get(0).toString(), streams.get(1).toString()));

        vault.findViewById(R.id.imageDelete).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete the selected items?", text(question.getWindow().getDecorView().findViewById(android.R.id.message)));
        // Only the dialog's positive button runs the deletion, so the files are checked after it
        // is pressed.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertFalse(c.exists());
        assertEquals(View.VISIBLE, vault.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, vault.findViewById(R.id.selectToolbar).getVisibility());
        RecyclerView grid = vault.findViewById(R.id.recyclerView);
        // Three items remain: position 0, the Today header and b.jpg. Yesterday's header went with
        // its only file.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Today", ((TextView) row(vault, 1).findViewById(R.id.headerText)).getText().toString());
    }

    @Test
    public void moveTakesAFileOutToTheAlbumChosenAndTheGalleryShowsItAgain() throws Exception {
        File camera = Device.picture("DCIM/Camera/x.jpg", 0xff00ff00, now - Device.DAY).getParentFile();
        Device.picture(VAULT + "a.jpg", 0xffff0000, now);
        Activity vault = openVault();
        waitFor(() -> !GalleryMedia.folderAlbums.isEmpty());

        // Position 2 is a.jpg, the vault's only file. The click starts FavShowActivity, which is
        // opened from the recorded intent.
        row(vault, 2).performClick();
        Activity show = AppRun.open(shadowOf(vault).getNextStartedActivity());
        Device.idle();
        show.findViewById(R.id.imageOption).performClick();
        Device.idle();
        // The option menu is a popup in its own window, so its list is searched for among all
        // window views.
        ListView menu = menuList(WindowManagerGlobal.getInstance().getWindowViews());
        assertEquals("Move to album", String.valueOf(((MenuItem) menu.getAdapter().getItem(0)).getTitle()));
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Device.idle();
        Dialog albums = ShadowDialog.getLatestDialog();
        assertEquals("Move to", text(albums.findViewById(R.id.txt_title)));
        // Camera is the only album offered, and OK moves the file into it.
        assertEquals(1, ((RecyclerView) albums.findViewById(R.id.albumRecyclerView)).getAdapter().getItemCount());
        albums.findViewById(R.id.btn_ok).performClick();
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda store the intent it finds, since locals used in a
        // lambda must be effectively final.
        waitFor(() -> (next[0] = shadowOf(show).getNextStartedActivity()) != null);

        File moved = new File(camera, "a.jpg");
        assertTrue(moved.exists());
        assertFalse(new File(GalleryMedia.privateDataDir, "a.jpg").exists());
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // The albums list is emptied first, so the wait below succeeds only once Home has reloaded
        // the albums and listed the moved file.
        GalleryMedia.imageAlbums.clear();
        AppRun.open(next[0]);
        waitFor(() -> GalleryMedia.imageAlbums.stream().anyMatch(o -> o instanceof PictureData && ((PictureData) o).getFilePath().equals(moved.getPath())));
        assertTrue(GalleryMedia.imageAlbums.stream().anyMatch(o -> o instanceof PictureData && ((PictureData) o).getFilePath().equals(moved.getPath())));
        Device.idle();
        // With its only file gone, the vault grid has no items at all and shows the no-data
        // layout.
        assertEquals(0, ((RecyclerView) vault.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, vault.findViewById(R.id.loutNoData).getVisibility());
    }

    /** The list of the popup menu shown last (an androidx PopupMenu shows it in its own window). */
    private static ListView menuList(List<View> windows) {
        // The last window view is taken as the popup on top. Its tree is searched breadth-first,
        // with the list growing while it is walked, and null is returned if no ListView is found.
        View top = windows.get(windows.size() - 1);
        List<View> views = new ArrayList<>(List.of(top));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ListView) {
                return (ListView) views.get(i);
            }
            if (views.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(j));
                }
            }
        }
        return null;
    }
}
