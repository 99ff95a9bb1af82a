/*
 * Hosts the gallery home screen: a four-page tab pager (pictures, albums, videos, stories), a
 * navigation drawer showing media counts, and a selection toolbar for bulk actions. On creation it
 * builds the tabs and then loads images and videos on two background threads. Each load reports
 * back on the UI thread, refreshes its fragments and marks a count as pending. The static pending
 * flags are read and cleared by the synchronized loadIfReady and refreshWhenReady. These start a
 * background count for each pending kind and, once neither kind is pending, push the counts into
 * the drawer header. Bulk actions and new stories reach the fragments through event bus posts and
 * adapter lookups by tag.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.zalvabex.notification.iosscreenlock.AdFlowHelper;
import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityHomeBinding;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import java.util.ArrayList;

import app.adapter.FragmentTabAdapter;
import base.BaseActivity;
import app.bus.EventBus;
import app.event.ActionEvent;
import app.event.RefreshEvent;
import app.gallery.AlbumFragment;
import app.gallery.PictureFragment;
import app.gallery.StoriesFragment;
import app.gallery.VideoListFragment;
import util.AppState;
import util.FavoriteStore;
import util.PermissionUtils;

/**
 * Serves as the single click listener for all drawer menu views, and as a TextWatcher whose only
 * effect is logging.
 */
public class HomeActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    /**
     * Static, so it is shared by every instance. True means a picture count still has to be
     * started; onCreate and onPicturesLoaded set it, and loadIfReady clears it just before
     * starting countPictures.
     */
    public static boolean picturesPending = true;

    /**
     * Same meaning as picturesPending, but for countVideos; it is set by onCreate and
     * onVideosLoaded.
     */
    public static boolean videosPending = true;

    /**
     * Index of the last tab picked in the tab row; exitSelectionMode sends it in its RefreshEvent.
     */
    int currentTab = 0;
    /**
     * Written by the count threads and shown in the drawer by updateNavCounts on the UI thread.
     */
    int pictureCount = 0;
    int videoCount = 0;
    PictureFragment pictureFragment;
    private ActivityHomeBinding binding;

    /**
     * Holds the four tab fragments under string tags; the tags given in setupTabs must stay in
     * step with every getFragment call below.
     */
    FragmentTabAdapter pagerAdapter;

    /**
     * Runs the picture and video loads in parallel on two plain threads; each calls back onto the
     * UI thread when done, so the order in which they finish is not fixed.
     */
    private void loadMedia() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadPictures();
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadVideos();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Drawer item ids. menu_close has a listener but no case, so it only reaches the
        // closeDrawer call after the switch, which runs after every branch.
        switch (v.getId()) {
            case R.id.menu_home:
                // Open Home Tab
                binding.contentData.homeViewPager.setCurrentItem(0);
                break;

            case R.id.menu_fav:
                // Open Favourites Screen
                startActivity(new Intent(HomeActivity.this, FavouriteActivity.class));
                break;

            case R.id.menu_rate:
                // Tries the store app's market scheme first; if no activity handles it,
                // ActivityNotFoundException leads to the web page fallback.
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())
                    ));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())
                    ));
                }
                break;

            case R.id.menu_share:
                // Shares a plain text message made of the check_out_app string followed directly
                // by the store page URL for this package.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.check_out_app)
                                + "https://play.google.com/store/apps/details?id="
                                + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

            case R.id.menu_privacy:
                startActivity(new Intent(HomeActivity.this, PrivacyActivity.class));
                break;
            case R.id.menu_private:
                startActivity(new Intent(getApplicationContext(), PasswordActivity.class));
                break;
        }

        binding.drawerLay.closeDrawer(Gravity.START);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only logs the current text; the other two TextWatcher callbacks do nothing.
        Log.d("Data", "onTextChanged: ====>" + s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /* initialize the views UI*/
    private void setupTabs() {
        // Clears the adapter and the pager's views before adding the four fragments, so no earlier
        // pages remain.
        binding.contentData.homeTitle.setText("Pictures");
        // Clear previous fragments
        pagerAdapter.clear();
        binding.contentData.homeViewPager.removeAllViews();
        pictureFragment = new PictureFragment();
        AlbumFragment albumFragment = new AlbumFragment();
        VideoListFragment videoListFragment = new VideoListFragment();
        StoriesFragment storiesFragment = new StoriesFragment();

        // This order fixes the tab positions 0 to 3 used by onTabSelected, and the tags are the
        // keys later passed to getFragment.
        pagerAdapter.addFragment(pictureFragment, "PictureFragment");
        pagerAdapter.addFragment(albumFragment, "AlbumFragment");
        pagerAdapter.addFragment(videoListFragment, "VideoFragment");
        pagerAdapter.addFragment(storiesFragment, "StoriesFragment");

        binding.contentData.homeViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (4) keeps every page retained while off screen, so all
        // fragments stay alive for the refresh calls from the load callbacks.
        binding.contentData.homeViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // The pager moves the tab row on swipes and the tab listener below moves the pager on
        // taps, keeping the two in step.
        binding.contentData.homeViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.contentData.tabLayout));
        binding.contentData.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tabTitleColor));
        binding.contentData.homeTitle.setText(getResources().getString(R.string.pictures));
        binding.contentData.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.contentData.homeViewPager.setCurrentItem(tab.getPosition());
                // The add story button is hidden on every tab change and shown again only for
                // position 3.
                binding.contentData.imageAddStories.setVisibility(View.GONE);
                if (tab.getPosition() == 0) {
                    binding.contentData.homeTitle.setText(getResources().getString(R.string.pictures));
                } else if (tab.getPosition() == 1) {
                    binding.contentData.homeTitle.setText(getResources().getString(R.string.txt_ablum));
                } else if (tab.getPosition() == 2) {
                    binding.contentData.homeTitle.setText(getResources().getString(R.string.txt_video));
                    // Positions 2 and 3 each create a new AdManager and load an interstitial every
                    // time they are selected.
                    AdManager adManager = new AdManager(HomeActivity.this);
                    adManager.loadInterstitialAd(HomeActivity.this);
                } else if (tab.getPosition() == 3) {
                    binding.contentData.homeTitle.setText(getResources().getString(R.string.stories));
                    binding.contentData.imageAddStories.setVisibility(View.VISIBLE);
                    AdManager adManager = new AdManager(HomeActivity.this);
                    adManager.loadInterstitialAd(HomeActivity.this);

                }
                currentTab = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /* click listeners for the drawer, the story dialog and the selection bar */
    private void initListeners() {
        // The navigation icon opens the drawer. Each opening calls refreshWhenReady, so the header
        // counts are either written or the pending counts are started.
        binding.contentData.navigationMenu.setOnClickListener(v -> binding.drawerLay.openDrawer(Gravity.START));
        binding.drawerLay.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                refreshWhenReady();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // All drawer items share this activity's onClick.
        binding.layoutDrawer.menuHome.setOnClickListener(this);
        binding.layoutDrawer.menuFav.setOnClickListener(this);
        binding.layoutDrawer.menuPrivate.setOnClickListener(this);
        binding.layoutDrawer.menuShare.setOnClickListener(this);
        binding.layoutDrawer.menuPrivacy.setOnClickListener(this);
        binding.layoutDrawer.menuRate.setOnClickListener(this);
        binding.layoutDrawer.menuClose.setOnClickListener(this);

        // Story dialog: the trimmed name goes to SelectActivity with request code 100, which
        // onActivityResult matches.
        binding.contentData.imageAddStories.setOnClickListener(v -> {
                    Dialog dialog = new Dialog(HomeActivity.this, R.style.WideDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_add_text);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    CustomTextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
                    dialogTitle.setText(getResources().getString(R.string.create_story));
                    EditText editText = dialog.findViewById(R.id.edt_text);
                    CustomTextView okBtn = dialog.findViewById(R.id.btn_ok);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = editText.getText().toString().trim();
                            // A name of only spaces trims to empty and gets the toast, leaving the
                            // dialog open.
                            if (text.isEmpty()) {
                                Toast.makeText(HomeActivity.this, getResources().getString(R.string.enter_story_name), Toast.LENGTH_SHORT).show();
                            } else {
                                startActivityForResult(new Intent(HomeActivity.this, SelectActivity.class)
                                        .putExtra("story", text), 100);
                                dialog.dismiss();
                            }
                        }
                    });
                    CustomTextView cancelBtn = dialog.findViewById(R.id.btn_cancel);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
        );
        binding.contentData.ivCloseSelect.setOnClickListener(v -> {
            exitSelectionMode();
        });
        // Share posts its action tagged with the pager's current page and leaves selection mode at
        // once; delete, copy and move post theirs and leave the bars as they are.
        binding.contentData.imageShare.setOnClickListener(v -> {
            EventBus.getInstance().post(new ActionEvent(binding.contentData.homeViewPager.getCurrentItem(), "share"));
            exitSelectionMode();
        });
        binding.contentData.imageDelete.setOnClickListener(v -> {
            EventBus.getInstance().post(new ActionEvent(binding.contentData.homeViewPager.getCurrentItem(), "delete"));
        });
        binding.contentData.llCopy.setOnClickListener(v ->
                EventBus.getInstance().post(new ActionEvent(binding.contentData.homeViewPager.getCurrentItem(), "copy")));
        binding.contentData.llMove.setOnClickListener(v -> EventBus.getInstance().post(new ActionEvent(binding.contentData.homeViewPager.getCurrentItem(), "move")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("HomeActivity", "onCreate: ");
        // Binding init
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        // Resets the shared ad state flags each time the screen is created.
        AppState.showingAd = false;
        AppState.adEnabled = true;

        Log.i("HomeActivity", "onCreate: =====>");
        // Both media loads are pending
        picturesPending = true;
        videosPending = true;

        // The adapter must exist before setupTabs, which fills it.
        FavoriteStore.init(this);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        setupTabs();
        // Listeners are attached before loading starts. Both flags were just set, so the
        // loadIfReady call after loadMedia starts both counts at once if permission is already
        // granted.
        initListeners();
        // kick off loading
        loadMedia();
        // attempt to load when possible
        loadIfReady();
        ((ImageView) findViewById(R.id.gift)).setOnClickListener(v -> AdFlowHelper.showGiftAd(HomeActivity.this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("MYTAG", "ErrorNo: onResume:3243242");
        // Retries the pending counts on each return to the screen, so counts blocked earlier by
        // missing permission start once it is granted.
        loadIfReady();
    }

    // Starts the pending count tasks once the tabs exist and permission is granted
    private synchronized void loadIfReady() {
        // Nothing is counted before setupTabs has filled the adapter, nor without media
        // permission; the flags then stay set for a later call.
        if (pagerAdapter == null || pagerAdapter.getCount() <= 0) {
            return;
        }
        if (!PermissionUtils.hasPermission(this)) {
            return;
        }
        // If nothing pending, just refresh UI if needed
        if (!picturesPending && !videosPending) {
            // With both flags clear only the drawer refresh is needed. refreshWhenReady sees no
            // pending flag and does not call back here, so the two methods do not loop.
            refreshWhenReady();
            return;
        }

        if (picturesPending) {
            // Each flag is cleared under this object's lock before its thread starts. A second
            // call made before the count ends therefore starts no extra thread for that kind,
            // unless the flag is set again meanwhile.
            picturesPending = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    countPictures();
                }
            }).start();
        }

        if (videosPending) {
            videosPending = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    countVideos();
                }
            }).start();

        }
    }

    /**
     * Runs on a background thread from loadMedia. The callback is posted to the UI thread because
     * it touches fragments and views.
     */
    public void loadVideos() {
        GalleryMedia.loadVideos(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onVideosLoaded();
            }
        });
    }

    /**
     * Runs on the UI thread and refreshes the picture and album pages. It then sets the flag so
     * loadIfReady recounts from the newly loaded lists. For example, the count started in onCreate
     * may run before this load ends, and this second count brings the drawer up to date.
     */
    public void onPicturesLoaded() {
        Fragment fragment = pagerAdapter.getFragment("PictureFragment");
        if (fragment instanceof PictureFragment) {
            ((PictureFragment) fragment).refreshPictures();
        }
        Fragment albumFragment = pagerAdapter.getFragment("AlbumFragment");
        if (albumFragment instanceof AlbumFragment) {
            ((AlbumFragment) albumFragment).reloadAlbums();
        }
        picturesPending = true;
        loadIfReady();
    }

    public void loadPictures() {
        GalleryMedia.loadImages(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onPicturesLoaded();
            }
        });
    }

    public void onVideosLoaded() {
        Fragment fragment = pagerAdapter.getFragment("VideoFragment");
        if (fragment instanceof VideoListFragment) {
            ((VideoListFragment) fragment).reloadItems();
        }
        // Requests a fresh video count, just as onPicturesLoaded does for pictures.
        videosPending = true;
        loadIfReady();
        Log.e("TAG387", "initGetData: " + GalleryMedia.videoCount);
        // The video text is set here straight from GalleryMedia.videoCount. updateNavCounts later
        // overwrites it with videoCount from countVideos.
        binding.navHeaderLayout.videoCountText.setText(String.valueOf(GalleryMedia.videoCount));
    }

    /*count pictures*/
    public void countPictures() {

        // Iterates a copy of the shared album list and counts only PictureData entries. For 10
        // entries of which 7 are PictureData, pictureCount becomes 7 while the log shows size 10.
        ArrayList<Object> allGalleryAlbums = new ArrayList<>(GalleryMedia.imageAlbums);
        // Counted locally first, so the drawer never reads a half-done count.
        int count = 0;
        for (Object obj : allGalleryAlbums) {
            if (obj instanceof PictureData) {
                count++;
            }
        }
        pictureCount = count;
        Log.e("TAG748", "updateCount: " + allGalleryAlbums.size() + " imgCount :- " + pictureCount);
        // Keep UI in sync when data changes
        refreshWhenReady();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from story selection (request 100) is handled. It expects the
        // chosen items under select_stories and the name passed back under story.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                ArrayList selectedPictures = (ArrayList) data.getSerializableExtra("select_stories");
                String story = data.getStringExtra("story");
                Fragment fragment = pagerAdapter.getFragment("StoriesFragment");
                if (fragment instanceof StoriesFragment) {
                    ((StoriesFragment) fragment).addStory(story, selectedPictures);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then leaves selection mode, and only then falls back to
        // the default behaviour.
        if (binding.drawerLay.isDrawerOpen(Gravity.START)) {
            binding.drawerLay.closeDrawer(Gravity.START);
        } else if (binding.contentData.selectToolbar.getVisibility() == View.VISIBLE) {
            exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

    /*count videos*/
    public void countVideos() {
        // Uses the same PictureData check as countPictures, so only PictureData entries in the
        // video list are counted.
        ArrayList<Object> allGalleryAlbums = new ArrayList<>(GalleryMedia.videoAlbums);
        // Counted locally first, so the drawer never reads a half-done count.
        int count = 0;
        for (Object obj : allGalleryAlbums) {
            if (obj instanceof PictureData) {
                count++;
            }
        }
        videoCount = count;
        Log.e("TAG748", "updateCount: " + allGalleryAlbums.size() + " vidCount :- " + videoCount);
        // Keep UI in sync when data changes
        refreshWhenReady();
    }

    /**
     * Must run on the UI thread; refreshWhenReady posts it there. The album count is written only
     * when the AlbumFragment lookup succeeds; otherwise the old text stays.
     */
    public void updateNavCounts() {
        binding.navHeaderLayout.pictureCountText.setText(String.valueOf(pictureCount));
        binding.navHeaderLayout.videoCountText.setText(String.valueOf(videoCount));
        Fragment albumFragment = pagerAdapter.getFragment("AlbumFragment");
        if (albumFragment instanceof AlbumFragment) {
            binding.navHeaderLayout.albumCountText.setText(String.valueOf(((AlbumFragment) albumFragment).albums.size()));
        }
    }

    /**
     * The anySelected block runs second and overrides the bottom bar and the move and copy
     * buttons. The showToolbar block therefore decides only the toolbar and tab row for them.
     */
    public void updateSelectionBar(boolean showToolbar,
                                   boolean anySelected,
                                   int visibleCount,
                                   boolean isPrivate) {
        if (showToolbar) {
            binding.contentData.toolbar.setVisibility(View.VISIBLE);
            binding.contentData.tabLayout.setVisibility(android.view.View.VISIBLE);
            binding.contentData.loutSelectBottom.setVisibility(android.view.View.VISIBLE);
            binding.contentData.llMove.setVisibility(android.view.View.VISIBLE);
            binding.contentData.llCopy.setVisibility(android.view.View.VISIBLE);
        } else {
            binding.contentData.toolbar.setVisibility(View.GONE);
            binding.contentData.loutSelectBottom.setVisibility(android.view.View.GONE);
            binding.contentData.llMove.setVisibility(android.view.View.GONE);
            binding.contentData.llCopy.setVisibility(android.view.View.GONE);
            binding.contentData.tabLayout.setVisibility(android.view.View.INVISIBLE);
        }
        if (anySelected) {
            binding.contentData.selectToolbar.setVisibility(android.view.View.VISIBLE);
            binding.contentData.loutSelectBottom.setVisibility(android.view.View.VISIBLE);
            // Private items get no move or copy buttons.
            if (isPrivate) {
                binding.contentData.llMove.setVisibility(android.view.View.GONE);
                binding.contentData.llCopy.setVisibility(android.view.View.GONE);
            } else {
                binding.contentData.llMove.setVisibility(android.view.View.VISIBLE);
                binding.contentData.llCopy.setVisibility(android.view.View.VISIBLE);
            }
        } else {
            binding.contentData.selectToolbar.setVisibility(android.view.View.GONE);
            binding.contentData.loutSelectBottom.setVisibility(android.view.View.GONE);
            binding.contentData.llMove.setVisibility(android.view.View.GONE);
            binding.contentData.llCopy.setVisibility(android.view.View.GONE);
        }
        // The count is joined directly to the selected string, so 3 gives "3" followed by that
        // text with no added space.
        binding.contentData.textSelect.setText(visibleCount + getResources().getString(R.string.selected));
    }

    private void exitSelectionMode() {
        // Posts a RefreshEvent for the tab last picked in the tab row, then restores the normal
        // toolbar and the tab row, which updateSelectionBar may have left INVISIBLE.
        EventBus.getInstance().post(new RefreshEvent(currentTab));
        binding.contentData.selectToolbar.setVisibility(android.view.View.GONE);
        binding.contentData.loutSelectBottom.setVisibility(android.view.View.GONE);
        binding.contentData.toolbar.setVisibility(android.view.View.VISIBLE);
        binding.contentData.tabLayout.setVisibility(android.view.View.VISIBLE);
    }

    // Updates the drawer counts once both loads are done, else starts the pending loads
    public synchronized void refreshWhenReady() {
        // A pending flag means counts are still to run, so the work is handed to loadIfReady; the
        // drawer header is written only when neither kind is pending.
        if (picturesPending || videosPending) {
            loadIfReady();
            return;
        }
        // binding is null until onCreate sets it.
        if (binding == null || !PermissionUtils.hasPermission(this)) {
            return;
        }
        // Count threads call this method too, so the view work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateNavCounts();
            }
        });
    }
}
