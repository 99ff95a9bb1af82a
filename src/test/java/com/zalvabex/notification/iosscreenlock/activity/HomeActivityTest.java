/*
 * Robolectric tests start the app from launch to HomeActivity over planted pictures and a video.
 * They check the navigation drawer, the order in which Back closes things, and story creation from
 * the Stories tab. The public static helpers do the shared work: openHome plants the files and
 * waits for the drawer counts, waitFor draws frames and advances the main looper until a condition
 * holds, and grid, cell and gridItems read the Pictures tab's grid after forcing a tall layout.
 * setUp must run first to start Device and an ad config server and grant the two media read
 * permissions; tearDown stops the server.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.gallery.PictureFragment;
import stubs.adconfig.AdConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The store listing that the share text is expected to end with.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.zalvabex.notification.iosscreenlock";
    private AdConfigServer server;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        server = AppRun.serveConfig("stubs/adconfig/config.json");
        // The permissions are granted on the application before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The device's pictures (a today, b yesterday in DCIM/Camera, c five days ago in Pictures/Trip,
     * a video), then the app from its start up to Home with the drawer counts shown.
     */
    public static HomeActivity openHome() throws Exception {
        long now = System.currentTimeMillis();
        Device.picture("DCIM/Camera/a.jpg", Color.RED, now);
        Device.picture("DCIM/Camera/b.jpg", Color.GREEN, now - Device.DAY);
        Device.picture("Pictures/Trip/c.jpg", Color.BLUE, now - 5 * Device.DAY);
        Device.video("DCIM/Camera/v.mp4", now);
        HomeActivity home = (HomeActivity) AppRun.next(AppRun.launch(), 10000);
        // Returns only once the video count reads 1 and the picture count is no longer 0, so
        // callers see filled drawer counts.
        waitFor(home, () -> text(home, R.id.videoCountText).equals("1") && !text(home, R.id.pictureCountText).equals("0"));
        return home;
    }

    /** Lets the screen run, drawing its frames (the drawer slides frame by frame), until the condition holds. */
    public static void waitFor(Activity activity, BooleanSupplier condition) throws InterruptedException {
        // Each pass draws into an off-screen 1080x1920 bitmap so the views run their
        // frame-by-frame work.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // The deadline is 10 seconds of real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            activity.getWindow().getDecorView().draw(canvas);
            // The condition is tested before the deadline, so one that holds on the last pass
            // still passes.
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass advances the main looper by 100 ms of simulated time, then sleeps 20 ms of
            // real time so work on other threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    public static String text(Activity activity, int id) {
        // String.valueOf turns a null text into the string null rather than throwing.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The Pictures tab's grid. */
    public static RecyclerView grid(HomeActivity home) {
        // Returns the grid of the first PictureFragment attached, or null when none is.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PictureFragment) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** The cell at an adapter position, laid out as the screen shows it. */
    public static View cell(RecyclerView grid, int position) {
        Device.idle();
        // Measuring and laying out at exactly 1080 by 4000 makes view holders exist for positions
        // below a normal screen; a position still not laid out gives a null holder, and .itemView
        // then throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names of the pictures in the Pictures grid and the titles ("#...") of its day headers. */
    public static List<String> gridItems(HomeActivity home) {
        List<String> items = new ArrayList<>();
        RecyclerView grid = grid(home);
        // First pass: one entry per adapter position, holding the header title prefixed with # or
        // an empty string.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            TextView header = cell(grid, i).findViewById(R.id.headerText);
            items.add(header != null ? "#" + header.getText() : "");
        }
        // Second pass overwrites each position whose entry in the fragment's pictures list is a
        // PictureData with its file name, which relies on that list lining up index for index with
        // the adapter.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PictureFragment) {
                List<Object> pictures = ((PictureFragment) fragment).pictures;
                for (int i = 0; i < pictures.size(); i++) {
                    if (pictures.get(i) instanceof PictureData) {
                        items.set(i, new java.io.File(((PictureData) pictures.get(i)).getFilePath()).getName());
                    }
                }
            }
        }
        return items;
    }

    /** The view under root that shows the given text. */
    public static View viewWithText(View root, String text) {
        // Searches depth-first in child order and returns the first TextView whose characters
        // equal text, or null if none does.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the entry with the given title in the popup menu shown last (an androidx PopupMenu has its own window). */
    public static void clickPopupItem(String title) {
        // The popup menu is taken to be the last window added, and its first ListView holds the
        // entries.
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = (ListView) firstList(windows.get(windows.size() - 1));
        // There is no break, so every entry with that title is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.contentEquals(((MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
            }
        }
        Device.idle();
    }

    private static View firstList(View root) {
        if (root instanceof ListView) {
            return root;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group ends the
        // search with null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = firstList(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }


    private static void openDrawer(HomeActivity home) throws InterruptedException {
        DrawerLayout drawer = home.findViewById(R.id.drawer_lay);
        home.findViewById(R.id.navigation_menu).performClick();
        // Waits until the drawer reports open.
        waitFor(home, () -> drawer.isDrawerOpen(Gravity.START));
    }

    private static String startedScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Consumes the next started intent: an explicit one gives its class name relative to the
        // package with a leading dot, an implicit one gives its action, a space and its data.
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void drawerShowsTheCountsAndItsItemsOpenTheirScreens() throws Exception {
        HomeActivity home = openHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_lay);
        openDrawer(home);
        // Three pictures, one video, and two albums from the two folders holding pictures.
        assertEquals("3", text(home, R.id.pictureCountText));
        assertEquals("1", text(home, R.id.videoCountText));
        assertEquals("2", text(home, R.id.albumCountText));

        home.findViewById(R.id.menu_fav).performClick();
        assertEquals(".activity.FavouriteActivity", startedScreen(home));
        // The drawer is waited shut after the first item before the rest are tapped.
        waitFor(home, () -> !drawer.isDrawerVisible(Gravity.START));
        home.findViewById(R.id.menu_privacy).performClick();
        assertEquals(".activity.PrivacyActivity", startedScreen(home));
        home.findViewById(R.id.menu_private).performClick();
        assertEquals(".activity.PasswordActivity", startedScreen(home));
        home.findViewById(R.id.menu_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out this app:" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.menu_rate).performClick();
        // Rating first asks for the market scheme.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.zalvabex.notification.iosscreenlock", startedScreen(home));

        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Tab 2 sets the title to Videos; menu_home below brings back Pictures and menu_close only
        // shuts the drawer.
        assertEquals("Videos", text(home, R.id.homeTitle));
        openDrawer(home);
        home.findViewById(R.id.menu_home).performClick();
        waitFor(home, () -> !drawer.isDrawerVisible(Gravity.START));
        assertEquals("Pictures", text(home, R.id.homeTitle));
        openDrawer(home);
        home.findViewById(R.id.menu_close).performClick();
        waitFor(home, () -> !drawer.isDrawerVisible(Gravity.START));

        // Without a store app the rating opens the store's web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.zalvabex.notification.iosscreenlock");
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        home.findViewById(R.id.menu_rate).performClick();
        assertEquals(Intent.ACTION_VIEW + " " + web, startedScreen(home));
    }

    @Test
    public void backClosesTheDrawerThenSelectionThenTheScreen() throws Exception {
        HomeActivity home = openHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_lay);
        openDrawer(home);
        // First Back only closes the drawer.
        home.onBackPressed();
        waitFor(home, () -> !drawer.isDrawerVisible(Gravity.START));
        assertFalse(home.isFinishing());

        RecyclerView grid = grid(home);
        cell(grid, 1).performLongClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.selectToolbar).getVisibility());
        // Second Back clears the selection started by the long click, hiding the toolbar and the
        // cell's check.
        home.onBackPressed();
        Device.idle();
        assertEquals(View.GONE, home.findViewById(R.id.selectToolbar).getVisibility());
        assertEquals(View.GONE, cell(grid, 1).findViewById(R.id.iv_select).getVisibility());
        assertFalse(home.isFinishing());

        // Third Back finishes Home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewStoryNeedsANameAndShowsThePicturesChosenInTheStoriesTab() throws Exception {
        HomeActivity home = openHome();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(3).select();
        Device.idle();
        assertEquals("Stories", text(home, R.id.homeTitle));
        home.findViewById(R.id.imageAddStories).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Create story", ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());

        ((EditText) dialog.findViewById(R.id.edt_text)).setText("   ");
        // A name of only spaces is refused with a toast and the dialog stays open.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please enter a story name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_text)).setText("Trip");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // A valid name closes the dialog and starts SelectActivity for a result, with request code
        // 100 and the name as the story extra.
        ShadowActivity.IntentForResult select = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SelectActivity.class.getName(), select.intent.getComponent().getClassName());
        assertEquals(100, select.requestCode);
        assertEquals("Trip", select.intent.getStringExtra("story"));

        // SelectActivity's Done returns the chosen pictures and the story's name.
        ArrayList<PictureData> chosen = new ArrayList<>();
        // Entries 1 and 3 of GalleryMedia.imageAlbums are cast to PictureData, so a non-picture
        // entry at either index would make the cast throw.
        chosen.add((PictureData) GalleryMedia.imageAlbums.get(1));
        chosen.add((PictureData) GalleryMedia.imageAlbums.get(3));
        // The result is delivered to Home under the intent it started, carrying the chosen
        // pictures and the name.
        shadowOf(home).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("select_stories", chosen).putExtra("story", "Trip"));
        Device.idle();
        RecyclerView stories = home.pagerAdapter.getFragment("StoriesFragment").getView().findViewById(R.id.recyclerView);
        // The Stories tab then lists one story named Trip and shows its list.
        assertEquals(1, stories.getAdapter().getItemCount());
        assertEquals("Trip", ((TextView) cell(stories, 0).findViewById(R.id.coverName)).getText().toString());
        assertEquals(View.VISIBLE, stories.getVisibility());
    }
}
