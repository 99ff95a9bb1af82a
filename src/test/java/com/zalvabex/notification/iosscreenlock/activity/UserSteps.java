package com.zalvabex.notification.iosscreenlock.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.gallery.StoriesFragment;
import stubs.adconfig.AdConfigServer;
import util.FavoriteStore;

import static org.robolectric.Shadows.shadowOf;

/** The device (media permission granted, ad config served) and the user's steps on it. */
public abstract class UserSteps {
    protected final long now = System.currentTimeMillis();
    private AdConfigServer server;

    @Before
    public void startDevice() throws Exception {
        Device.setUp();
        server = AppRun.serveConfig("stubs/adconfig/config.json");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (and lets worker threads run) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Device.idle();
        }
        Device.idle();
    }

    public static void tap(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        Device.idle();
    }

    public static void press(RecyclerView list, int row) {
        list.getChildAt(row).performLongClick();
        Device.idle();
    }

    /** What the activity asked the chooser to share. */
    public static Intent shared(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Answers the open confirmation: Yes or No. */
    public static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Device.idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The app from its start (the launcher's intent) up to Home. */
    public static HomeActivity home() throws InterruptedException {
        return (HomeActivity) AppRun.next(AppRun.launch(), 10000);
    }

    /** Home on its Stories tab. */
    public static HomeActivity openStoriesTab() throws InterruptedException {
        HomeActivity home = home();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(3).select();
        Device.idle();
        return home;
    }

    public static RecyclerView storyList(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StoriesFragment) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** The names the Stories list shows, top down. */
    public static List<String> storyNames(HomeActivity home) {
        RecyclerView list = storyList(home);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.coverName));
        }
        return names;
    }

    /** Types the name into the open name dialog and taps OK; returns the dialog. */
    public static Dialog enterName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_text)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
        Device.idle();
        return dialog;
    }

    /** The picker the activity started, opened and loaded. */
    public static SelectActivity openPicker(ShadowActivity.IntentForResult request) throws InterruptedException {
        SelectActivity select = (SelectActivity) AppRun.open(request.intent);
        waitUntil(() -> ((RecyclerView) select.findViewById(R.id.unSelectRecycler)).getAdapter() != null);
        return select;
    }

    /** In the open picker, taps the grid rows given, then Done, and hands the result back. */
    public static void pick(Activity caller, ShadowActivity.IntentForResult request, SelectActivity select, int... rows) {
        for (int row : rows) {
            tap(select.findViewById(R.id.unSelectRecycler), row);
        }
        select.findViewById(R.id.selectDone).performClick();
        shadowOf(caller).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Device.idle();
    }

    /** Adds a story on the Stories tab: the + button, its name, the picked grid rows, Done. */
    public static void addStory(HomeActivity home, String name, int... rows) throws InterruptedException {
        home.findViewById(R.id.imageAddStories).performClick();
        enterName(name);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        pick(home, request, openPicker(request), rows);
    }

    /** Taps a story of the list and opens the screen it starts. */
    public static StoryActivity openStory(HomeActivity home, int index) {
        storyList(home).getChildAt(index).performClick();
        return (StoryActivity) AppRun.open(shadowOf(home).getNextStartedActivity());
    }

    /** Marks the files favourite (as the viewers do), then opens Favourites from Home's drawer. */
    public static FavouriteActivity openFavourites(HomeActivity home, File... files) throws InterruptedException {
        FavoriteStore.getInstance(home).setFavoriteList(Arrays.stream(files).map(File::getPath).collect(Collectors.toList()));
        home.findViewById(R.id.menu_fav).performClick();
        FavouriteActivity favourites = (FavouriteActivity) AppRun.open(shadowOf(home).getNextStartedActivity());
        waitUntil(() -> ((RecyclerView) favourites.findViewById(R.id.favRecycler)).getAdapter() != null);
        return favourites;
    }


    /** The page the pager shows now. */
    public static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The list of the popup menu shown last (an androidx PopupMenu shows it in its own window). */
    private static ListView popupMenu() {
        ArrayList<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = null;
        for (int i = views.size() - 1; i >= 0 && list == null; i--) {
            list = findMenuList(views.get(i));
        }
        return list;
    }

    /** The titles the user sees in the popup menu shown last. */
    public static List<String> menuTitles() {
        ListView list = popupMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()));
        }
        return titles;
    }

    /** Taps the entry with the given title in the popup menu shown last. */
    public static void clickMenu(String title) {
        ListView list = popupMenu();
        int i = menuTitles().indexOf(title);
        if (i < 0) {
            throw new AssertionError("no menu entry " + title + " in " + menuTitles());
        }
        list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
        Device.idle();
    }

    private static ListView findMenuList(View view) {
        if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null
                && ((ListView) view).getAdapter().getCount() > 0 && ((ListView) view).getAdapter().getItem(0) instanceof MenuItem) {
            return (ListView) view;
        }
        ListView list = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && list == null; i++) {
            list = findMenuList(((ViewGroup) view).getChildAt(i));
        }
        return list;
    }
}
