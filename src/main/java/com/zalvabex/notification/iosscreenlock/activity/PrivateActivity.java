/*
 * Shows the files in the app's private media folder as a three-column grid grouped under day
 * headers, and lets the user select, share and delete them. A background thread started in
 * onCreate reads the folder, sorts the files newest first, groups them by day label and fills
 * items. items is one flat list of AlbumData headers, each followed by its PictureData entries,
 * and the adapter, the selection code and every removal loop all work on it. A long click starts
 * selection mode. Deleting goes either through a system delete request or through a confirm dialog
 * with direct file deletion; on success both prune items and post a DeleteFilesEvent. Delete
 * events arriving from the event bus prune items by path in the same way.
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

import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityPrivateBinding;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.adapter.FavoriteAdapter;
import base.BaseActivity;
import app.bus.EventBus;
import app.event.DeleteFilesEvent;
import app.event.DeletedFilesEvent;
import app.schedulers.AppSchedulers;
import io.reactivex.functions.Consumer;
import util.DeleteRequestHelper;
import util.FavoriteStore;

public class PrivateActivity extends BaseActivity {
    /**
     * A new retriever is made for each video file in loadFiles and released once that file's
     * duration has been read.
     */
    MediaMetadataRetriever metadataRetriever;
    /**
     * Filled by the loading thread before the grid is set up; after that it is read and changed on
     * the main thread. The removal loops drop a header together with the last picture under it.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Set in onCreate before the loading thread starts, because loadFiles reads the favorite list
     * from it.
     */
    FavoriteStore favoriteStore;

    /**
     * Stays null until setupRecyclerView runs, and it never runs when the private folder did not
     * exist at load time.
     */
    private FavoriteAdapter adapter;
    private ActivityPrivateBinding binding;
    /**
     * Built in startLoadingInBackground and dismissed by the refresh methods only while it is
     * showing.
     */
    private ProgressDialog progressDialog;
    private  int selectionMode;
    /**
     * Paths a delete covers. confirmDelete sets it to the selected paths for a system request, or
     * to an empty list before the dialog. deleteSelectedFiles then adds each file it really
     * deleted. The refresh methods post it in a DeleteFilesEvent.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Registered in onCreate and launched by confirmDelete when a system delete request can be
     * built.
     */
    private ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher;

    private void setListeners() {

        binding.backPrivate.setOnClickListener(view -> finish());
        // Clears every checkbox and selection and restores the normal toolbar, the same steps as
        // exitSelectionMode.
        binding.ivCloseSelect.setOnClickListener(view -> {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i) instanceof PictureData) {
                    PictureData picture = (PictureData) items.get(i);
                    picture.setCheckboxVisible(false);
                    picture.setSelected(false);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();

            }
            binding.toolbar.setVisibility(View.VISIBLE);
            binding.selectToolbar.setVisibility(View.GONE);
        });

        // Shares each selected file as a content URI from the FileProvider whose authority is the
        // package name plus .provider. FileProvider.getUriForFile throws IllegalArgumentException
        // for an authority the app does not declare or for a file outside that provider's
        // configured paths.
        binding.imageShare.setOnClickListener(view -> {
            ArrayList<Uri> arrayList = new ArrayList();
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i) instanceof PictureData) {
                    PictureData picture = (PictureData) items.get(i);
                    if (picture.isSelected()) {
                        arrayList.add(FileProvider.getUriForFile(PrivateActivity.this, getPackageName() + ".provider", new File(picture.getFilePath())));
                    }
                }
            }
            // A wildcard type, because one selection can mix images and videos.
            intent.setType("*/*");
            // Lets the receiving app read the content URIs without holding storage permission
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "Share with..."));
        });

        binding.imageDelete.setOnClickListener(view -> confirmDelete());
    }

    private void subscribeDeleteFilesEvents() {

        // observeOn moves the handler onto the main thread, so it may change items and views.
        // distinctUntilChanged drops an event equal to the one just before it. The empty error
        // consumer swallows stream errors. The subscription is registered with the EventBus
        // against this activity.
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(DeleteFilesEvent.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(event -> handleDeleteFilesEvent(event), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));

    }

    /**
     * Same removal for DeletedFilesEvent, handled by handleDeletedFilesEvent, which has no type
     * check.
     */
    private void subscribeDeletedFilesEvents() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(DeletedFilesEvent.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(event -> handleDeletedFilesEvent(event), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));

    }


    /**
     * Picks one of two delete paths. If DeleteRequestHelper says a system request is needed and
     * can build one for the selected paths, that request is launched and the launcher callback
     * finishes the work. Otherwise selectedPaths is emptied and a confirm dialog leads to
     * deleteSelectedFiles.
     */
    private void confirmDelete() {

        // A fresh list for every delete attempt, so paths from an earlier delete are never posted
        // again.
        selectedPaths = new ArrayList<>();
        if (DeleteRequestHelper.isDeleteRequestRequired()) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i) instanceof PictureData) {
                    PictureData picture = (PictureData) items.get(i);
                    if (picture.isSelected()) {
                        selectedPaths.add(picture.getFilePath());
                    } else {
                        // Unselected pictures lose their checkbox here. Selected ones keep theirs
                        // until they are removed or the selection is cleared.
                        picture.setCheckboxVisible(false);
                    }
                }
            }
            IntentSender request = DeleteRequestHelper.createDeleteRequest(selectedPaths, PrivateActivity.this);
            // The media store does not hold the files of the hidden private folder, so usually no
            // request can be built: those files are the app's own, and it deletes them below
            // (deleteSelectedFiles lists selectedPaths afresh).
            if (request != null) {
                IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(request).build();
                intentSenderLauncher.launch(intentSenderRequest);
                return;
            }
            selectedPaths = new ArrayList<>();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.sure_want_delect));
        // Back presses and outside touches cannot close the dialog; only its two buttons do.
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Runs on the main thread, inside the dialog's click callback.
                deleteSelectedFiles();


            }
        });
        builder.setNegativeButton(getResources().getString(R.string.txt_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Builds the progress dialog without showing it, then runs loadFiles on a plain thread.
     * loadFiles posts the grid setup back to the main thread itself.
     */
    private void startLoadingInBackground() {

        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.dailog_delete_image));
        progressDialog.setCanceledOnTouchOutside(false);
        new Thread(() -> runLoadFiles(PrivateActivity.this)).start();

    }

    public static void showRecyclerView(PrivateActivity activity) {
        activity.setupRecyclerView();

    }

    /**
     * Sorts newest first at minute precision. Each lastModified is formatted to month, day, year,
     * hour and minute and parsed back, which drops seconds and milliseconds; then date2 is
     * compared with date1. Example: files changed at 10:16:40 and 10:15:05 give a negative result,
     * so the 10:16 file comes first. Files changed at 10:15:05 and 10:15:50 compare equal, and
     * because Collections.sort is stable they keep their listFiles order. A ParseException leaves
     * date2 null, and requireNonNull then throws NullPointerException.
     */
    public static int compareByModifiedDate(File o1, File o2) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(sdf.format(o1.lastModified()));
            try {
                date2 = sdf.parse(sdf.format(o2.lastModified()));
            } catch (ParseException e) {
                e.printStackTrace();
                Objects.requireNonNull(date2).compareTo(date1);
            }
        } catch (ParseException e) {
            Objects.requireNonNull(date2).compareTo(date1);

        }
        return Objects.requireNonNull(date2).compareTo(date1);
    }

    /**
     * Creates the folder along with any missing parent folders.
     */
    public static void createDirectory(File file) {
        file.mkdirs();
    }

    /**
     * Runs on the thread started by startLoadingInBackground, not on the main thread.
     */
    public static void runLoadFiles(PrivateActivity loadingAsyncActivity) {
        loadingAsyncActivity.loadFiles();
    }

    /**
     * This must be called during onCreate, because the Activity Result API rejects registration
     * once the activity has started. RESULT_OK means the system handled the request, so
     * removeSelectedItems prunes items. RESULT_CANCELED clears the selection and keeps the files.
     * Any other result code does nothing.
     */
    private void registerResultLauncher() {
        intentSenderLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            removeSelectedItems();
                        } else if (result.getResultCode() == RESULT_CANCELED) {

                            selectionMode=0;
                            exitSelectionMode();
                        }
                    }
                });
    }



    /**
     * Runs after every tap or long click that changes a selection. A count of zero ends selection
     * mode completely, hiding all checkboxes through exitSelectionMode. Any other count shows the
     * selection toolbar with a label such as 3 Selected.
     */
    public void updateSelectionToolbar() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i) instanceof PictureData && ((PictureData) items.get(i)).isSelected()) {
                count++;
            }
        }
        if (count == 0) {
            binding.toolbar.setVisibility(View.VISIBLE);
            binding.selectToolbar.setVisibility(View.GONE);
            exitSelectionMode();

        } else {
            binding.toolbar.setVisibility(View.GONE);
            binding.selectToolbar.setVisibility(View.VISIBLE);
        }

        binding.textSelect.setText(count + " Selected");
    }

    /**
     * Removes every selected picture from items after a system delete request succeeds, then
     * refreshes the views on the main thread.
     */
    public void removeSelectedItems() {

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i) instanceof PictureData) {
                PictureData picture = (PictureData) items.get(i);
                if (picture != null && picture.isSelected()) {
                    boolean headerBefore = false;
                    if (i != 0) {
                        headerBefore = items.get(i - 1) instanceof AlbumData;
                    }
                    boolean headerAfter = false;
                    // The next element counts as a header only when it is not the last element.
                    // Under the header-plus-picture layout the last element is a picture.
                    if (i < items.size() - 2) {
                        headerAfter = items.get(i + 1) instanceof AlbumData;
                    }
                    // A picture with a header on both sides was the only one in its group, so its
                    // header goes too. Example: in [H1, P1, H2, P2] with P1 at index 1 selected,
                    // index 1 and then index 0 are removed, giving [H2, P2]. Removing index i
                    // first keeps index i - 1 pointing at the header.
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
                    // Steps back so that the loop's i++ lands on the element that slid into the
                    // removed slot. After a two-element removal the slot it skips held the
                    // following header.
                    if (i != 0) {
                        i--;
                    }
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshAfterDeletion();
            }
        });
    }

    /**
     * Runs on the loading thread. It builds day groups from the private folder and appends them to
     * items, then hands off to the main thread to set up the grid.
     */
    public void loadFiles() {
        File file = new File(GalleryMedia.privateDataDir);
        java.util.Map<String, ArrayList<PictureData>> pictureDataMap = new LinkedHashMap<>();
        if (file.exists()) {
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a readable directory; requireNonNull
            // then throws and ends the loading thread.
            Objects.requireNonNull(files);

            List<File> fileArray = Arrays.asList(files);
            Log.e("TAG263", "getHideData: " + fileArray.size());
            Collections.sort(fileArray, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByModifiedDate((File) o1, (File) o2);
                }
            });

            List<String> favoriteIds = favoriteStore.getFavoriteList();
            // Today and yesterday are formatted once per load in the default locale. A file whose
            // formatted day matches one of them gets the word label; any other file keeps the
            // formatted day as its label.
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");
            Calendar mCalendar = Calendar.getInstance();
            String todayDate = formatter.format(mCalendar.getTimeInMillis());
            mCalendar.add(Calendar.DAY_OF_MONTH, -1);
            String YesterdayDate = formatter.format(mCalendar.getTimeInMillis());
            for (int i = 0; i < fileArray.size(); i++) {
                File imagesData = fileArray.get(i);
                if (imagesData != null && imagesData.exists()) {
                    String dateTime = formatter.format(imagesData.lastModified());
                    if (dateTime.equals(todayDate)) {
                        dateTime = "Today";
                    } else if (dateTime.equals(YesterdayDate)) {
                        dateTime = "Yesterday";
                    }


                    ArrayList<PictureData> pictureData;
                    // LinkedHashMap keeps labels in the order they are first seen. Files arrive
                    // newest first, so groups come out newest day first.
                    if (pictureDataMap.containsKey(dateTime)) {
                        pictureData = pictureDataMap.get(dateTime);
                        if (pictureData == null) {
                            pictureData = new ArrayList<>();
                        }
                    } else {
                        pictureData = new ArrayList<>();
                    }

                    PictureData picture = new PictureData();
                    picture.setFilePath(imagesData.getPath());
                    picture.setFileName(imagesData.getName());
                    picture.setFavorite(false);


                    // A file counts as a favorite when any stored favorite entry equals its path,
                    // ignoring case.
                    if (favoriteIds != null && favoriteIds.size() != 0) {
                        for (int j = 0; j < favoriteIds.size(); j++) {
                            if (favoriteIds.get(j).equalsIgnoreCase(imagesData.getPath())) {
                                picture.setFavorite(true);
                                break;
                            }
                        }
                    }
                    boolean isImage = isImageFile(imagesData.getPath());
                    // Anything not guessed to be an image is treated as a video, including files
                    // with an unknown extension.
                    if (isImage) {
                        picture.setVideo(false);
                    } else {
                        picture.setVideo(true);
                        try {
                            // A retriever is created per file before setDataSource, so the reads
                            // below always have an object to call.
                            metadataRetriever = new MediaMetadataRetriever();
                            metadataRetriever.setDataSource(imagesData.getPath());
                        } catch (RuntimeException runtimeException) {
                        }
                        String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        try {
                            metadataRetriever.release();
                        } catch (RuntimeException runtimeException) {
                        } catch (IOException e) {
                        }
                        // The duration metadata is a millisecond count as a string, or null when
                        // the file has none (or could not be read); that shows as 00:00.
                        duration = GalleryMedia.formatDuration(duration == null ? 0 : (int) Long.parseLong(duration));
                        Log.e("PrivateActivity", "getHideData temp_duration: " + duration);
                        picture.setDuration(duration);
                    }

                    pictureData.add(picture);
                    // Re-putting the same list under an existing label changes nothing. For a new
                    // label this is where its list enters the map.
                    pictureDataMap.put(dateTime, pictureData);


                }
            }
            // Flattens the map into items as one header followed by that day's pictures; empty
            // groups get no header.
            List<String> dayLabels = new ArrayList<>(pictureDataMap.keySet());
            for (int j = 0; j < dayLabels.size(); j++) {
                ArrayList<PictureData> pictureData = pictureDataMap.get(dayLabels.get(j));

                if (pictureData != null && pictureData.size() != 0) {
                    AlbumData albumData = new AlbumData();
                    albumData.setTitle(dayLabels.get(j));
                    albumData.setPictureData(pictureData);

                    Log.e("TAG337", "getHideData: " + pictureData.size());
                    items.add(albumData);
                    items.addAll(pictureData);
                }
            }
            // items is complete before this Runnable is posted, so the grid is built from the
            // finished list.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRecyclerView(PrivateActivity.this);
                }
            });
        } else {

            // The folder did not exist: it is created on the main thread, but no grid or adapter
            // is set up in this branch.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createDirectory(file);
                }
            });

        }
    }

    /**
     * The guess is based only on the file name's extension. For example, photo.png gives image/png
     * and returns true, while an unknown extension gives null and returns false.
     */
    public boolean isImageFile(String path) {
        Log.e("PrivateActivity", "isImageFile:- " + path);
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * Ignores events with type -1 and events with no paths. For each path it finds pictures whose
     * path matches ignoring case and removes them with the same header rules as
     * removeSelectedItems, then updates the grid and the empty view.
     */
    public void handleDeleteFilesEvent(DeleteFilesEvent event) {

        if (event.getType() == -1 || event.getPaths() == null || event.getPaths().size() == 0) {
            return;
        }
        ArrayList<String> newFilePathList = event.getPaths();
        if (items == null || items.size() == 0) {
            return;
        }
        for (int j = 0; j < newFilePathList.size(); j++) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof PictureData && ((PictureData) items.get(i)).getFilePath().equalsIgnoreCase(newFilePathList.get(j))) {
                    boolean headerBefore = false;
                    if (i != 0) {
                        headerBefore = items.get(i - 1) instanceof AlbumData;
                    }
                    boolean headerAfter = false;
                    if (i < items.size() - 2) {
                        headerAfter = items.get(i + 1) instanceof AlbumData;
                    }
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
                    if (i != 0) {
                        i--;
                    }
                    // The scan stops at the first match only for the last path. For earlier paths
                    // it keeps going, so any later entry with the same path is removed too.
                    if (j == newFilePathList.size() - 1) {
                        break;
                    }
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (items == null || items.size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.loutNoData.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.loutNoData.setVisibility(View.GONE);
        }

    }

    /**
     * In selection mode, back clears the selection instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (binding.selectToolbar.getVisibility() == View.VISIBLE) {
            exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The binding must exist before anything touches views, and favoriteStore must be set before
     * the loading thread reads it. The thread's grid setup is posted to the main thread, so it
     * runs only after onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_private);

        favoriteStore = FavoriteStore.getInstance(this);
        AdManager adManager = new AdManager(PrivateActivity.this);

        adManager.loadInterstitialAd(this);
        startLoadingInBackground();

        setListeners();
        subscribeDeletedFilesEvents();
        subscribeDeleteFilesEvents();
        registerResultLauncher();


    }

    /**
     * Same as handleDeleteFilesEvent but without the type filter.
     */
    public void handleDeletedFilesEvent(DeletedFilesEvent event) {
        if (event.getPaths() == null || event.getPaths().size() == 0) {
            return;
        }
        ArrayList<String> newFilePathList = event.getPaths();
        if (items == null || items.size() == 0) {
            return;
        }
        for (int j = 0; j < newFilePathList.size(); j++) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof PictureData && ((PictureData) items.get(i)).getFilePath().equalsIgnoreCase(newFilePathList.get(j))) {
                    boolean headerBefore = false;
                    if (i != 0) {
                        headerBefore = items.get(i - 1) instanceof AlbumData;
                    }
                    boolean headerAfter = false;
                    if (i < items.size() - 2) {
                        headerAfter = items.get(i + 1) instanceof AlbumData;
                    }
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
                    if (i != 0) {
                        i--;
                    }
                    if (j == newFilePathList.size() - 1) {
                        break;
                    }
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (items == null || items.size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.loutNoData.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.loutNoData.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on the main thread after deleteSelectedFiles has pruned items. selectedPaths now holds
     * only the paths of files that were really deleted, and other subscribers receive them in a
     * type 1 event.
     */
    public void finishDeleteAndRefresh() {
        // This activity also subscribes to DeleteFilesEvent, so its own post can come back to
        // handleDeleteFilesEvent. By then those paths are already out of items, so nothing
        // matches there.
        EventBus.getInstance().post(new DeleteFilesEvent(1, selectedPaths));

        binding.toolbar.setVisibility(View.VISIBLE);
        binding.selectToolbar.setVisibility(View.GONE);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

        }
        adapter.notifyDataSetChanged();
        if (items != null && items.size() != 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.loutNoData.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.loutNoData.setVisibility(View.VISIBLE);
        }
        // Nothing deleted: the files stay, and the message says so.
        Toast.makeText(this, getResources().getString(selectedPaths.isEmpty() ? R.string.txt_error : R.string.delete_image_successfully), Toast.LENGTH_SHORT).show();


    }


    /**
     * Does what finishDeleteAndRefresh does. This one runs after a system delete request
     * completes, which deleted every requested file.
     */
    public void refreshAfterDeletion() {
        // Here selectedPaths is the list confirmDelete built from every selected picture before
        // launching the request.
        EventBus.getInstance().post(new DeleteFilesEvent(1, selectedPaths));

        binding.toolbar.setVisibility(View.VISIBLE);
        binding.selectToolbar.setVisibility(View.GONE);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

        }
        adapter.notifyDataSetChanged();
        if (items != null && items.size() != 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.loutNoData.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.loutNoData.setVisibility(View.VISIBLE);
        }
        Toast.makeText(this, getResources().getString(R.string.delete_image_successfully), Toast.LENGTH_SHORT).show();


    }

    /**
     * Runs on the main thread once items is built. The adapter is given this same items list, so
     * later removals from items show up after notifyDataSetChanged.
     */
    public void setupRecyclerView() {

        binding.recyclerView.setVisibility(View.VISIBLE);

        final GridLayoutManager layoutManager =
                new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new FavoriteAdapter(PrivateActivity.this, items, new FavoriteAdapter.ActionListener() {
            @Override
            public void onItemClick(int position) {
                // In selection mode a tap toggles the picture's selection. Otherwise the tap opens
                // the viewer at that picture.
                if (items.get(position) instanceof PictureData) {

                    PictureData picture = (PictureData) items.get(position);
                    if (picture.isCheckboxVisible()) {

                        picture.setSelected(!picture.isSelected());
                        adapter.refreshItem(position);
                        updateSelectionToolbar();
                        return;
                    }

                    // Converts a grid position, which counts headers, into an index among pictures
                    // only. Example: for items [H, P, P, H, P], tapping position 4 gives buff with
                    // three pictures and selectedPos 2.
                    int selectedPos = -1;
                    ArrayList<PictureData> buff = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof PictureData) {
                            buff.add((PictureData) items.get(i));
                            if (position == i) {

                                selectedPos = buff.size() - 1;
                            }
                        }
                    }


                    // The pictures reach FavShowActivity through the static
                    // GalleryMedia.pictureBuffer, which gets a fresh list on each tap. The intent
                    // carries only the index and flags.
                    GalleryMedia.pictureBuffer = new ArrayList<>();
                    GalleryMedia.pictureBuffer.addAll(buff);
                    Intent intent = new Intent(PrivateActivity.this, FavShowActivity.class);
                    intent.putExtra("pos", selectedPos);
                    intent.putExtra("type", 1);
                    intent.putExtra("IsFavList", true);
                    startActivity(intent);

                }
            }

            @Override
            public void onItemLongClick(int position) {

                // A long click on a picture shows checkboxes on every picture and selects the
                // pressed one; a long click on a header does nothing.
                if (items.get(position) instanceof PictureData) {

                    PictureData picture = (PictureData) items.get(position);
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) != null && items.get(i) instanceof PictureData) {
                            PictureData item = (PictureData) items.get(i);
                            item.setCheckboxVisible(true);
                        }
                    }

                    picture.setCheckboxVisible(true);
                    picture.setSelected(true);
                    adapter.notifyDataSetChanged();
                    updateSelectionToolbar();
                }
            }
        }, true);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 0 and 1 span the full row, the rest take one cell
                return adapter.getItemViewType(position) == 1
                        || adapter.getItemViewType(position) == 0 ? 3 : 1;
            }
        });
        binding.recyclerView.setAdapter(adapter);

        // Switches between the grid and the no-data layout depending on whether any header or
        // picture was loaded.
        if (items == null || items.size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.loutNoData.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.loutNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Clears every selection and checkbox and restores the normal toolbar. It leaves items in
     * place and only redraws the grid.
     */
    public void exitSelectionMode() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i) instanceof PictureData) {
                PictureData picture = (PictureData) items.get(i);
                picture.setCheckboxVisible(false);
                picture.setSelected(false);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        }
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.selectToolbar.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread from the confirm dialog. The first pass walks a copy of items and
     * deletes each selected file through DeleteRequestHelper. On success it requests a media scan
     * of the path and adds the path to selectedPaths.
     */
    public void deleteSelectedFiles() {
        if (items != null) {
            // The copy is only read here; items itself changes only in the pruning pass below.
            List<Object> newItems = new ArrayList<>(items);
            ArrayList<String> idList = new ArrayList<>();
            ArrayList<String> folderName = new ArrayList<>();

            for (int i = 0; i < newItems.size(); i++) {
                if (newItems.get(i) != null && newItems.get(i) instanceof PictureData) {
                    PictureData picture = (PictureData) newItems.get(i);
                    if (picture.isSelected()) {

                        File myFile = new File(picture.getFilePath());
                        String parentName = myFile.getParentFile().getName();

                        Log.e("TAG1061", "setDeleteFile: " + myFile);
                        boolean isDeleted = DeleteRequestHelper.deleteFile(myFile, getApplicationContext());
                        if (isDeleted) {
                            idList.add(picture.getFilePath());
                            folderName.add(parentName);
                            MediaScannerConnection.scanFile(getApplicationContext(),
                                    new String[]{myFile.getPath()}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {

                                        }
                                    });
                            selectedPaths.add(myFile.getPath());
                        } else {
                            // A file that could not be deleted leaves the selection, so it keeps
                            // its place in the grid and is not posted as deleted.
                            picture.setSelected(false);
                            picture.setCheckboxVisible(false);
                        }
                        Log.e("TAG682", "setDeleteFile: " + selectedPaths.size());
                    } else {
                        picture.setCheckboxVisible(false);
                    }
                }
            }

            // Selected entries, now only those whose file was deleted, are removed from items in
            // the same way as in removeSelectedItems.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i) instanceof PictureData) {
                    PictureData picture = (PictureData) items.get(i);
                    if (picture != null && picture.isSelected()) {
                        boolean headerBefore = false;
                        if (i != 0) {
                            headerBefore = items.get(i - 1) instanceof AlbumData;
                        }
                        boolean headerAfter = false;
                        if (i < items.size() - 2) {
                            headerAfter = items.get(i + 1) instanceof AlbumData;
                        }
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
                        if (i != 0) {
                            i--;
                        }
                    }
                }
            }
            // This is already the main thread because of the dialog click, so runOnUiThread runs
            // finishDeleteAndRefresh at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishDeleteAndRefresh();
                }
            });
        }

    }
}
