/*
 * Shows the user's favourite photos and videos as a three-column grid grouped under day headers,
 * and lets the user open, share or delete a selection. onCreate sets up the banner, then
 * loadFavouriteFiles runs on a worker thread: it reads the stored favourite paths, sorts them
 * newest first, and buckets existing files by day into the flat items list, where each AlbumData
 * header is followed by its PictureData entries. setupRecycler then shows that list on the main
 * thread. A long press puts every picture into selection mode, and the select toolbar shares or
 * deletes the selected pictures. Deletion either goes through a system delete request whose answer
 * returns to resultLauncher, or removes the files directly; either way the result is posted as a
 * DeleteFilesEvent. Three EventBus subscriptions drop entries that were deleted or unfavourited
 * elsewhere, and in this code every change to items after loading runs on the main thread,
 * followed by an adapter refresh.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.AdFlowHelper;
import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityFavouriteBinding;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import app.adapter.FavoriteAdapter;
import base.BaseActivity;
import app.bus.EventBus;
import app.event.DeleteFilesEvent;
import app.event.DeletedFilesEvent;
import app.event.FileFavoriteRemovedEvent;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.schedulers.AppSchedulers;
import util.DeleteRequestHelper;
import util.FavoriteStore;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Owns the items list that the adapter, the selection toolbar and every removal path read and
 * change, so any edit to items has to be followed by an adapter notify.
 */
public class FavouriteActivity extends BaseActivity {

    /**
     * Generated binding for activity_favourite; it holds both toolbars, the grid, the empty-state
     * layout and the selection count text used below.
     */
    private ActivityFavouriteBinding binding;
    /**
     * Stays null until setupRecycler runs after the background load, which is why the click and
     * selection code checks it before notifying.
     */
    private FavoriteAdapter adapter;
    /**
     * Adapter positions index straight into this list, so position 0 is the first header, and a
     * picture's index here differs from its index among pictures alone.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Built in startLoadingWithProgress with the delete message; the completion methods dismiss it
     * only when it is showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Registered in onCreate and used only on the system-request delete route.
     */
    private ActivityResultLauncher<IntentSenderRequest> resultLauncher;
    private int deleteState;
    /**
     * Holds the paths of the current deletion and is posted in DeleteFilesEvent when it finishes.
     * The system route fills it before asking, while the direct route adds only the files it
     * actually removed.
     */
    private ArrayList<String> deletedPaths;


    /**
     * This stream also receives the DeleteFilesEvent that onDeleteComplete and
     * refreshListAfterRemoval post, and by then those entries are already gone from items.
     * distinctUntilChanged skips an event that equals the one just before it.
     */
    private void subscribePictureRemoved() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(DeleteFilesEvent.class).subscribeOn(Schedulers.io()).observeOn(AppSchedulers.mainThread()).distinctUntilChanged().subscribe(new Consumer<DeleteFilesEvent>() {
            @Override
            public void accept(DeleteFilesEvent deleteFilesEvent) {
                // observeOn moved delivery to the main thread, so the handler can change items and
                // views directly.
                handlePictureRemoved(deleteFilesEvent);
            }
        }, new Consumer<Throwable>() {
            // The empty handler keeps a stream error from crashing the app, but under RxJava an
            // error ends the subscription, so no later events reach this screen.
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }


    /**
     * Events of this kind go through the same header-aware removal as DeleteFilesEvent, but no
     * type field is checked.
     */
    private void subscribeAlbumRemoved() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(DeletedFilesEvent.class).subscribeOn(Schedulers.io()).observeOn(AppSchedulers.mainThread()).distinctUntilChanged().subscribe(new Consumer<DeletedFilesEvent>() {
            @Override
            public void accept(DeletedFilesEvent deletedFilesEvent) {
                handleAlbumRemoved(deletedFilesEvent);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    /**
     * Carries paths taken off the favourites elsewhere; the files may still exist, but they no
     * longer belong in this list.
     */
    private void subscribeFileRemoved() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(FileFavoriteRemovedEvent.class).subscribeOn(Schedulers.io()).observeOn(AppSchedulers.mainThread()).distinctUntilChanged().subscribe(new Consumer<FileFavoriteRemovedEvent>() {
            @Override
            public void accept(FileFavoriteRemovedEvent fileRemovedEvent) {
                handleFileRemoved(fileRemovedEvent);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    /**
     * There are two routes. When isDeleteRequestRequired() is true, the system asks the user and
     * the answer arrives in the launcher from registerDeleteResultLauncher. Otherwise this
     * activity asks, then deletes the files itself in deleteFilesFromDisk.
     */
    private void confirmDeleteSelected() {
        // A fresh list for each attempt keeps paths from an earlier deletion from being posted
        // again.
        deletedPaths = new ArrayList<>();
        // On this route the paths are gathered before the user answers. Unselected pictures lose
        // their checkboxes now, while selected ones keep their flags until the launcher callback
        // reads them.
        if (DeleteRequestHelper.isDeleteRequestRequired()) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && (items.get(i) instanceof PictureData)) {
                    PictureData pictureData = (PictureData) items.get(i);
                    if (pictureData.isSelected()) {
                        deletedPaths.add(pictureData.getFilePath());
                    } else {
                        pictureData.setCheckboxVisible(false);
                    }
                }
            }
            // A null sender means the request could not be built; the toast then reports an error,
            // nothing is deleted, and the selection stays as it is.
            IntentSender intentSender = DeleteRequestHelper.createDeleteRequest(deletedPaths, FavouriteActivity.this);
            if (intentSender != null) {
                // The user's answer arrives in the callback set up by
                // registerDeleteResultLauncher, not here.
                resultLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
            } else {
                Toast.makeText(this, getResources().getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.are_you_sure_want_to_delete_it));
            // With no cancel, the dialog can close only through Yes or No, and No leaves the
            // selection untouched.
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Runs on the main thread from the button, so deleteFilesFromDisk edits items
                    // there and its final runOnUiThread runs at once.
                    deleteFilesFromDisk();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Every button here works from the isSelected and checkbox flags stored on the PictureData
     * entries in items.
     */
    private void bindClickListeners() {
        binding.backFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through onBackPressed means the back arrow leaves selection mode first and
                // closes the screen only on a second press.
                onBackPressed();
            }
        });

        // Has the same effect as clearSelection: it turns off every checkbox and selection, then
        // swaps back to the normal toolbar.
        binding.ivCloseSelect.setOnClickListener(v -> {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && (items.get(i) instanceof PictureData)) {
                    PictureData pictureData = (PictureData) items.get(i);
                    pictureData.setCheckboxVisible(false);
                    pictureData.setSelected(false);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            binding.toolbar.setVisibility(View.VISIBLE);
            binding.selectToolbar.setVisibility(View.GONE);
        });

        // Only selected pictures are shared, each turned into a content URI.
        binding.imageShare.setOnClickListener(v -> {
            ArrayList uris = new ArrayList();
            Intent shareIntent = new Intent("android.intent.action.SEND_MULTIPLE");
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && (items.get(i) instanceof PictureData)) {
                    PictureData pictureData = (PictureData) items.get(i);
                    if (pictureData.isSelected()) {
                        // The authority must match a FileProvider declared under packageName plus
                        // ".provider"; getUriForFile throws IllegalArgumentException for a path
                        // outside that provider's configured roots.
                        uris.add(FileProvider.getUriForFile(FavouriteActivity.this, getPackageName() + ".provider", new File(pictureData.getFilePath())));
                    }
                }
            }
            // A wildcard type fits a selection that mixes images and videos.
            shareIntent.setType("*/*");
            // The read grant lets the chosen app open the content URIs without storage permission
            // of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(shareIntent, "Share with..."));
        });

        binding.imageDelete.setOnClickListener(v -> {
            confirmDeleteSelected();
        });


    }

    /**
     * Loading runs on a plain thread because it reads the file system and opens every video with
     * MediaMetadataRetriever. The dialog is only configured here, and loadFavouriteFiles returns
     * to the main thread on its own.
     */
    private void startLoadingWithProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.dailog_delete_image));
        progressDialog.setCanceledOnTouchOutside(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                loadFavouriteFiles();
            }
        }).start();
    }

    // Orders newer files first.
    public static int compareFileDates(String str, String str2) {

        File file = new File(str);
        File file2 = new File(str2);

        // Formatting to the minute and parsing back drops seconds and milliseconds, so files
        // changed at 10:15:05 and 10:15:59 both become 10:15 and compare as equal.
        // Collections.sort is stable, so such files keep their stored order.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
        // File.lastModified gives 0 for a missing file, so it formats as the epoch in local time
        // and sorts after every real file.
        String format = simpleDateFormat.format(file.lastModified());
        String format1 = simpleDateFormat.format(file2.lastModified());

        Date date = null;
        Date date1 = null;
        try {
            date = simpleDateFormat.parse(format);
            try {
                date1 = simpleDateFormat.parse(format1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (ParseException ignored) {
        }
        // Both strings come from this formatter, so parsing them back is expected to work; if the
        // second parse failed, this throws NullPointerException and the sort stops.
        Objects.requireNonNull(date1);
        // Comparing the second date to the first reverses the order: with str at 09:00 and str2 at
        // 10:00 the result is positive, so str2 comes first.
        return date1.compareTo(date);

    }

    /**
     * AndroidX requires registerForActivityResult before the activity starts, so this must stay in
     * onCreate.
     */
    private void registerDeleteResultLauncher() {
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // RESULT_OK: the system has removed the files, so only the list entries are
                // dropped here. RESULT_CANCELED leaves selection mode. Any other code
                // leaves the state unchanged.
                if (result.getResultCode() == RESULT_OK) {
                    // The system request left the isSelected flags in place, so
                    // removeSelectedItems can find the deleted entries from them.
                    removeSelectedItems();
                } else if (result.getResultCode() == RESULT_CANCELED) {
                    deleteState = 0;
                    clearSelection();
                }
            }
        });
    }

    /**
     * Selection mode lasts only while at least one picture is selected; deselecting the last one
     * calls clearSelection, which hides every checkbox. With two pictures selected the text reads
     * "2 Selected".
     */
    public void updateSelectionToolbar() {
        int selectedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && (items.get(i) instanceof PictureData) && ((PictureData) items.get(i)).isSelected()) {
                selectedCount++;
            }
        }
        if (selectedCount == 0) {
            binding.toolbar.setVisibility(View.VISIBLE);
            binding.selectToolbar.setVisibility(View.GONE);
            clearSelection();
        } else {
            binding.toolbar.setVisibility(View.GONE);
            binding.selectToolbar.setVisibility(View.VISIBLE);
        }
        binding.textSelect.setText(selectedCount + " Selected");
    }

    /**
     * Removes the selected pictures from items and any header left with no pictures, then
     * refreshes the screen on the main thread.
     */
    public void removeSelectedItems() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && (items.get(i) instanceof PictureData)) {
                PictureData pictureData = (PictureData) items.get(i);
                if (pictureData.isSelected()) {
                    // Drop the date header too when it would be left without pictures.
                    boolean headerBefore = i != 0 && (items.get(i - 1) instanceof AlbumData);
                    // Both flags true means the picture was the only one of its day. For [H1, P1,
                    // H2, P2] with P1 at 1, P1 is removed, then H1 at 0, leaving [H2, P2].
                    boolean headerAfter = i < items.size() - 2 && (items.get(i + 1) instanceof AlbumData);
                    if (headerBefore && headerAfter) {
                        items.remove(i);
                        items.remove(i - 1);
                    } else if (i == items.size() - 1) {
                        items.remove(i);
                        if (headerBefore) {
                            items.remove(i - 1);
                        }
                    } else {
                        items.remove(i);
                    }
                    // Stepping back one lets the loop's increment reach the entry that slid into
                    // the freed slot. In the first example i goes from 1 to 0 and then to 1, which
                    // is P2, and the header at 0 needs no check.
                    if (i != 0) {
                        i--;
                    }
                }
            }
        }
        // When the caller is already on the main thread, runOnUiThread runs the refresh at once
        // rather than queueing it.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                refreshListAfterRemoval();
            }
        });
    }


    public void loadFavouriteFiles() {
        // A null list is treated as empty, so the screen shows the no-data layout.
        List<String> paths = FavoriteStore.getInstance(this).getFavoriteList();
        LinkedHashMap<String, ArrayList<PictureData>> dayGroups = new LinkedHashMap<>();
        if (paths == null) {
            paths = new ArrayList<String>();
        }

        // Sorting newest first makes each day's first appearance come in descending order, and the
        // LinkedHashMap below keeps that order for the headers.
        Collections.sort(paths, new Comparator<String>() {
            @Override
            public int compare(String str, String str2) {
                return compareFileDates(str, str2);
            }
        });

        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            // Paths whose files no longer exist get no row, and a day made only of such paths gets
            // no header.
            if (file.exists()) {
                // The group key is the day in the default locale. Keys matching today or yesterday
                // are swapped for the localized words, and other days keep the formatted date as
                // their header title.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
                Calendar instance = Calendar.getInstance();
                String today = simpleDateFormat.format(instance.getTimeInMillis());
                // Calendar.add moves across month and year boundaries, so on the first of a month,
                // yesterday is the last day of the month before.
                instance.add(Calendar.DATE, -1);
                String yesterDay = simpleDateFormat.format(instance.getTimeInMillis());
                String format = simpleDateFormat.format(file.lastModified());
                if (format.equals(today)) {
                    format = getResources().getString(R.string.today);
                } else if (format.equals(yesterDay)) {
                    format = getResources().getString(R.string.yesterday);
                }
                PictureData pictureData = new PictureData();
                pictureData.setFilePath(file.getPath());
                pictureData.setFileName(file.getName());
                pictureData.setFavorite(true);
                // A file counts as an image only when its name maps to an image MIME type; any
                // other name, including an unknown extension, is handled as a video.
                if (this.isImageFile(file.getPath())) {
                    pictureData.setVideo(false);
                } else {
                    pictureData.setVideo(true);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(file.getPath());
                    } catch (RuntimeException unused) {
                    }
                    // The duration is a string in milliseconds, or null when the file has none
                    // (or could not be read); that shows as 00:00.
                    String extractMetadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    try {
                        // release is wrapped because it can fail at runtime and is declared to
                        // throw IOException.
                        retriever.release();
                    } catch (RuntimeException | IOException unused) {
                    }
                    // The metadata string is a count of milliseconds parsed as an int; a null
                    // value becomes 0.
                    pictureData.setDuration(GalleryMedia.formatDuration(extractMetadata == null ? 0 : Integer.parseInt(extractMetadata)));
                }
                // This is get-or-create for the day's list, and the extra null check also covers a
                // key that maps to null.
                ArrayList<PictureData> dayPictures = dayGroups.containsKey(format) ? dayGroups.get(format) : new ArrayList<>();
                if (dayPictures == null) {
                    dayPictures = new ArrayList<>();
                }
                dayPictures.add(pictureData);
                // Putting to an existing key keeps its first position in a LinkedHashMap, so a
                // day's header stays where its newest file put it.
                dayGroups.put(format, dayPictures);
            }
        }
        // Flattens the groups into display order: two files from today and one from yesterday give
        // [today header, P, P, yesterday header, P].
        ArrayList<String> dateList = new ArrayList<>(dayGroups.keySet());
        for (int i = 0; i < dateList.size(); i++) {
            ArrayList<PictureData> dayPictures = dayGroups.get(dateList.get(i));
            if (dayPictures != null && dayPictures.size() != 0) {
                AlbumData albumData = new AlbumData();
                albumData.setTitle(dateList.get(i));
                albumData.setPictureData(dayPictures);
                // Each header also keeps its own list of pictures, next to the flat copies added
                // to items.
                this.items.add(albumData);
                this.items.addAll(dayPictures);
            }
        }

        // Views and the adapter may only be touched on the main thread, so the recycler is set up
        // only after loading is done.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupRecycler();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The select toolbar being visible is the sign of selection mode.
        if (binding.selectToolbar.getVisibility() == View.VISIBLE) {
            clearSelection();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_favourite);

        AdManager adManager = new AdManager(this);
        ImageView ad_qureka_banner = findViewById(R.id.ad_qureka_banner);
        RelativeLayout rr_qureka_banner = findViewById(R.id.rr_qureka_banner);
        ImageView qureka_banner = findViewById(R.id.qureka_banner);
        // The banner source comes from the static SplashActivity.bannerAdsCheck and is compared
        // case-insensitively against literals. Any other value, null included, shows no banner.
        if ("admob".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            RelativeLayout admob_qureka_banner = findViewById(R.id.admob_qureka_banner);
            RelativeLayout banner_admob_View = findViewById(R.id.banner_admob_View);
            adManager.loadBannerAd(banner_admob_View, this, ad_qureka_banner, admob_qureka_banner);
        } else if ("qureka".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            rr_qureka_banner.setVisibility(View.VISIBLE);
            AdFlowHelper.init(this);
            AdFlowHelper.showQurekaBanner(this, qureka_banner);
        } else if ("fb".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            LinearLayout Fb_banner = findViewById(R.id.Fb_banner);
            RelativeLayout fb_qureka_banner = findViewById(R.id.fb_qureka_banner);
            ImageView fbqureka_banner = findViewById(R.id.fbqureka_banner);
            AdFlowHelper.init(this);
            AdFlowHelper.showFbBanner(this, Fb_banner, fb_qureka_banner, fbqureka_banner);
        }
        // The interstitial loads whichever banner was chosen.
        adManager.loadInterstitialAd(this);

        // The launcher is registered last but still within onCreate, which is early enough for the
        // result API.
        startLoadingWithProgress();
        bindClickListeners();
        subscribeAlbumRemoved();
        subscribeFileRemoved();
        subscribePictureRemoved();
        registerDeleteResultLauncher();
    }

    public boolean isImageFile(String path) {
        // guessContentTypeFromName works only from the file name's extension and returns null when
        // it has no mapping.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    public void handlePictureRemoved(DeleteFilesEvent event) {
        // Events with type -1 or without paths are ignored.
        if (event.getType() != -1 && event.getPaths() != null && event.getPaths().size() != 0) {
            ArrayList<String> paths = event.getPaths();
            if (this.items != null && this.items.size() != 0) {
                // For each removed path, the inner loop finds the matching picture, compared
                // without regard to case, and removes it with the same header rule as
                // removeSelectedItems.
                for (int i = 0; i < paths.size(); i++) {
                    for (int i2 = 0; i2 < this.items.size(); i2++) {
                        if ((this.items.get(i2) instanceof PictureData) && ((PictureData) this.items.get(i2)).getFilePath().equalsIgnoreCase(paths.get(i))) {
                            boolean headerBefore = i2 != 0 && (items.get(i2 - 1) instanceof AlbumData);
                            boolean headerAfter = i2 < items.size() - 2 && (this.items.get(i2 + 1) instanceof AlbumData);
                            if (headerBefore && headerAfter) {
                                this.items.remove(i2);
                                this.items.remove(i2 - 1);
                            } else if (i2 == this.items.size() - 1) {
                                this.items.remove(i2);
                                if (headerBefore) {
                                    this.items.remove(i2 - 1);
                                }
                            } else {
                                this.items.remove(i2);
                            }
                            if (i2 != 0) {
                                i2--;
                            }
                            // Only for the last path does the scan stop after the first match;
                            // earlier paths keep scanning the rest of items.
                            if (i == paths.size() - 1) {
                                break;
                            }
                        }
                    }
                }
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
                // After the removals the empty-state layout takes over once no headers or pictures
                // remain.
                if (this.items == null || this.items.size() == 0) {
                    this.binding.favRecycler.setVisibility(View.GONE);
                    this.binding.loutNoData.setVisibility(View.VISIBLE);
                    return;
                }
                this.binding.favRecycler.setVisibility(View.VISIBLE);
                this.binding.loutNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same header-aware removal and empty-state switch as handlePictureRemoved, driven by
     * DeletedFilesEvent paths.
     */
    public void handleAlbumRemoved(DeletedFilesEvent event) {
        if (event.getPaths() != null && event.getPaths().size() != 0) {
            ArrayList<String> paths = event.getPaths();
            if (this.items != null && this.items.size() != 0) {
                for (int i = 0; i < paths.size(); i++) {
                    for (int i2 = 0; i2 < this.items.size(); i2++) {
                        if ((this.items.get(i2) instanceof PictureData) && ((PictureData) this.items.get(i2)).getFilePath().equalsIgnoreCase(paths.get(i))) {
                            boolean headerBefore = i2 != 0 && (items.get(i2 - 1) instanceof AlbumData);
                            boolean headerAfter = i2 < items.size() - 2 && (this.items.get(i2 + 1) instanceof AlbumData);
                            if (headerBefore && headerAfter) {
                                this.items.remove(i2);
                                this.items.remove(i2 - 1);
                            } else if (i2 == this.items.size() - 1) {
                                this.items.remove(i2);
                                if (headerBefore) {
                                    this.items.remove(i2 - 1);
                                }
                            } else {
                                this.items.remove(i2);
                            }
                            if (i2 != 0) {
                                i2--;
                            }
                            if (i == paths.size() - 1) {
                                break;
                            }
                        }
                    }
                }
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
                if (this.items == null || this.items.size() == 0) {
                    this.binding.favRecycler.setVisibility(View.GONE);
                    this.binding.loutNoData.setVisibility(View.VISIBLE);
                    return;
                }
                this.binding.favRecycler.setVisibility(View.VISIBLE);
                this.binding.loutNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same removal again, for favourites removed elsewhere; the files themselves are not touched
     * here.
     */
    public void handleFileRemoved(FileFavoriteRemovedEvent event) {
        if (event.getPaths() != null && event.getPaths().size() != 0) {
            ArrayList<String> paths = event.getPaths();
            if (this.items != null && this.items.size() != 0) {
                for (int i = 0; i < paths.size(); i++) {
                    for (int i2 = 0; i2 < this.items.size(); i2++) {
                        if ((this.items.get(i2) instanceof PictureData) && ((PictureData) this.items.get(i2)).getFilePath().equalsIgnoreCase(paths.get(i))) {
                            boolean headerBefore = i2 != 0 && (items.get(i2 - 1) instanceof AlbumData);
                            boolean headerAfter = i2 < items.size() - 2 && (this.items.get(i2 + 1) instanceof AlbumData);
                            if (headerBefore && headerAfter) {
                                this.items.remove(i2);
                                this.items.remove(i2 - 1);
                            } else if (i2 == this.items.size() - 1) {
                                this.items.remove(i2);
                                if (headerBefore) {
                                    this.items.remove(i2 - 1);
                                }
                            } else {
                                this.items.remove(i2);
                            }
                            if (i2 != 0) {
                                i2--;
                            }
                            if (i == paths.size() - 1) {
                                break;
                            }
                        }
                    }
                }
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
                if (this.items == null || this.items.size() == 0) {
                    this.binding.favRecycler.setVisibility(View.GONE);
                    this.binding.loutNoData.setVisibility(View.VISIBLE);
                    return;
                }
                this.binding.favRecycler.setVisibility(View.VISIBLE);
                this.binding.loutNoData.setVisibility(View.GONE);
            }
        }
    }


    public void onDeleteComplete() {
        // Ends the direct delete route and posts the removed paths so other screens can drop them;
        // an empty list is posted too.
        EventBus.getInstance().post(new DeleteFilesEvent(1, this.deletedPaths));
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.selectToolbar.setVisibility(View.GONE);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        adapter.notifyDataSetChanged();
        if (items == null || items.size() == 0) {
            binding.favRecycler.setVisibility(View.GONE);
            binding.loutNoData.setVisibility(View.VISIBLE);
        } else {
            binding.favRecycler.setVisibility(View.VISIBLE);
            binding.loutNoData.setVisibility(View.GONE);
        }
        // Nothing deleted: the files stay, and the message says so.
        Toast.makeText(FavouriteActivity.this, getResources().getString(deletedPaths.isEmpty() ? R.string.txt_error : R.string.delete_image_successfully), Toast.LENGTH_SHORT).show();
    }

    /**
     * Ends the system-request route after RESULT_OK, which is why the success message appears
     * without checking deletedPaths.
     */
    public void refreshListAfterRemoval() {
        EventBus.getInstance().post(new DeleteFilesEvent(1, this.deletedPaths));
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.selectToolbar.setVisibility(View.GONE);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        adapter.notifyDataSetChanged();
        if (items == null || items.size() == 0) {
            binding.favRecycler.setVisibility(View.GONE);
            binding.loutNoData.setVisibility(View.VISIBLE);
        } else {
            binding.favRecycler.setVisibility(View.VISIBLE);
            binding.loutNoData.setVisibility(View.GONE);
        }
        Toast.makeText(FavouriteActivity.this, getResources().getString(R.string.delete_image_successfully), Toast.LENGTH_SHORT).show();
    }

    public void setupRecycler() {
        // Three columns, so a day with four pictures fills one row of three and a second row of
        // one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        binding.favRecycler.setLayoutManager(gridLayoutManager);
        adapter = new FavoriteAdapter(this, items, new FavoriteAdapter.ActionListener() {
            @Override
            public void onItemClick(int position) {
                // Headers ignore clicks; in selection mode a tap toggles the picture, and
                // otherwise it opens the viewer.
                if (items.get(position) instanceof PictureData) {
                    PictureData pictureData = (PictureData) items.get(position);
                    if (pictureData.isCheckboxVisible()) {
                        pictureData.setSelected(!pictureData.isSelected());
                        adapter.refreshItem(position);
                        updateSelectionToolbar();
                    } else {

                        // The viewer list holds pictures only, so the adapter position is mapped
                        // to an index among pictures: in [H, P, P, H, P], position 4 becomes index
                        // 2.
                        int pictureIndex = -1;
                        ArrayList<PictureData> pictures = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) instanceof PictureData) {
                                pictures.add((PictureData) items.get(i));
                                if (position == i) {
                                    pictureIndex = pictures.size() - 1;
                                }
                            }
                        }
                        // The picture list goes through the static GalleryMedia.pictureBuffer; the
                        // intent carries only the index and flags.
                        GalleryMedia.pictureBuffer = new ArrayList<>();
                        GalleryMedia.pictureBuffer.addAll(pictures);
                        Intent intent = new Intent(FavouriteActivity.this, FavShowActivity.class);
                        intent.putExtra("pos", pictureIndex);
                        intent.putExtra("type", 0);
                        intent.putExtra("IsFavList", true);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(int position) {
                // A long press turns on checkboxes for every picture and selects the pressed one,
                // which starts selection mode.
                if (items.get(position) instanceof PictureData) {
                    PictureData pictureData = (PictureData) items.get(position);
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) != null && (items.get(i) instanceof PictureData)) {
                            ((PictureData) items.get(i)).setCheckboxVisible(true);
                        }
                    }
                    pictureData.setCheckboxVisible(true);
                    pictureData.setSelected(true);
                    adapter.notifyDataSetChanged();
                    updateSelectionToolbar();
                }
            }
        }, true);

        // Headers span the full row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A worked case: with position types 1, 2, 2, 2, 2, the first takes all three
                // spans and the rest share rows of three.
                return (adapter.getItemViewType(position) == 1 || adapter.getItemViewType(position) == 0) ? 3 : 1;
            }
        });
        binding.favRecycler.setAdapter(adapter);
        if (items == null || items.size() == 0) {
            binding.favRecycler.setVisibility(View.GONE);
            binding.loutNoData.setVisibility(View.VISIBLE);
        } else {
            binding.favRecycler.setVisibility(View.VISIBLE);
            binding.loutNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Shared exit from selection mode, used by back, a cancelled system request and a selection
     * count of zero.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && (items.get(i) instanceof PictureData)) {
                PictureData pictureData = (PictureData) items.get(i);
                pictureData.setCheckboxVisible(false);
                pictureData.setSelected(false);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.selectToolbar.setVisibility(View.GONE);
    }

    public void deleteFilesFromDisk() {
        if (items != null) {
            // The first pass walks a copy, but the PictureData objects are shared with items, so
            // flag changes made here show in the second pass.
            ArrayList<Object> snapshot = new ArrayList<>(items);
            ArrayList<String> deletedFilePaths = new ArrayList<>();
            ArrayList<String> deletedFolderNames = new ArrayList<>();
            for (int i = 0; i < snapshot.size(); i++) {
                if (snapshot.get(i) != null && (snapshot.get(i) instanceof PictureData)) {
                    PictureData pictureData = (PictureData) snapshot.get(i);
                    if (pictureData.isSelected()) {
                        File file = new File(pictureData.getFilePath());
                        // The parent folder's name is taken before the file is deleted; it throws
                        // if the path has no parent.
                        String name = file.getParentFile().getName();
                        Log.e("TAG1061", "setDeleteFile: "+file );
                        // A true result means the file was removed; only then is its path recorded
                        // and posted.
                        if (DeleteRequestHelper.deleteFile(file, getApplicationContext())) {
                            deletedFilePaths.add(pictureData.getFilePath());
                            deletedFolderNames.add(name);
                            // Scanning the deleted path lets the media store drop its entry for
                            // the file.
                            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String str, Uri uri) {
                                }
                            });
                            deletedPaths.add(file.getPath());
                        } else {
                            // A file that could not be deleted leaves the selection, so it keeps
                            // its row and is not posted as deleted.
                            pictureData.setSelected(false);
                            pictureData.setCheckboxVisible(false);
                        }
                        Log.e("TAG682", "setDeleteFile: "+deletedPaths.size() );
                    } else {
                        pictureData.setCheckboxVisible(false);
                    }
                }
            }
            // Entries still selected here are exactly the files that were deleted, and they leave
            // items with the same header rule as removeSelectedItems.
            for (int i4 = 0; i4 < this.items.size(); i4++) {
                if (items.get(i4) != null && (items.get(i4) instanceof PictureData)) {
                    PictureData pictureData = (PictureData) items.get(i4);
                    if (pictureData.isSelected()) {
                        boolean headerBefore = i4 != 0 && (items.get(i4 - 1) instanceof AlbumData);
                        boolean headerAfter = i4 < items.size() - 2 && (items.get(i4 + 1) instanceof AlbumData);
                        if (headerBefore && headerAfter) {
                            items.remove(i4);
                            items.remove(i4 - 1);
                        } else if (i4 != items.size() - 1) {
                            items.remove(i4);
                        } else if (headerBefore) {
                            items.remove(i4);
                            items.remove(i4 - 1);
                        } else {
                            items.remove(i4);
                        }
                        if (i4 != 0) {
                            i4--;
                        }
                    }
                }
            }
            // Called from the dialog on the main thread, so this runs onDeleteComplete at once.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    onDeleteComplete();
                }
            });
        }
    }


}
