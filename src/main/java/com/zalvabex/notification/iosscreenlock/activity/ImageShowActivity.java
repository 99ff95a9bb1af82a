/*
 * Shows pictures full screen in a swipeable pager over GalleryMedia.pictureBuffer, which it uses
 * directly rather than copying, and lets the user favorite, share, inspect, edit, delete or move
 * the current picture to a private folder. onCreate sets up the banner, reads the start index and
 * favorites-mode flag from the intent, marks favorites, builds the pager, subscribes to
 * ImageAddedEvent and registers the delete-request launcher. Each removal shortens the list,
 * installs a fresh adapter, posts an event on the EventBus and then picks the next page with the
 * same index rule. currentPosition follows the selected page, while pagerPosition and deletedPaths
 * carry state from a system delete request to its result callback.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import app.adapter.FullScreenPagerAdapter;
import base.BaseActivity;
import app.bus.EventBus;
import io.reactivex.functions.Consumer;
import com.zalvabex.notification.iosscreenlock.AdFlowHelper;
import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityImageShowBinding;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import app.event.DeletedFilesEvent;
import app.event.FileFavoriteRemovedEvent;
import app.event.ImageAddedEvent;
import util.FileUtils;
import util.DeleteRequestHelper;
import util.FavoriteStore;
import app.listener.ImageToolbarListener;
import io.reactivex.schedulers.Schedulers;
import app.schedulers.AppSchedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageShowActivity extends BaseActivity implements ImageToolbarListener {
    private ActivityImageShowBinding binding;
    /**
     * Replaced in onCreate by the shared buffer itself, so every removal or insertion here also
     * changes that list for any other code holding it.
     */
    public ArrayList<PictureData> pictures = new ArrayList<>();
    /**
     * Index of the selected page, updated by onPageSelected and after each removal. refreshPager,
     * updateFavoriteIcon and moveToPrivateFolder read it as an index into pictures.
     */
    private int currentPosition;
    private FullScreenPagerAdapter pagerAdapter;
    FavoriteStore favoriteStore;
    /**
     * Registered inside onCreate, because the Activity Result API requires registration before the
     * activity reaches STARTED. Both confirmDelete and requestDelete launch it, and they share the
     * one callback.
     */
    private ActivityResultLauncher<IntentSenderRequest> deleteRequestLauncher;
    /**
     * Paths sent in the latest delete request. confirmDelete and requestDelete create it fresh,
     * deleteCurrentImage appends to it, and it is posted in a DeletedFilesEvent once the deletion
     * is done.
     */
    private ArrayList<String> deletedPaths;
    /**
     * Pager index captured before a system delete request. The result callback uses it to choose
     * which page to show after the picture is removed.
     */
    private int pagerPosition;
    /**
     * Taken from the "IsFavList" extra. When true, unfavoriting a picture also removes it from the
     * pager, so only favorites remain in view.
     */
    private boolean fromFavorites;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_show);
        // Used only by the admob branch below.
        AdManager adManager = new AdManager(this);

        ImageView qurekaBanner = findViewById(R.id.ad_qureka_banner);
        RelativeLayout rrQureka = findViewById(R.id.rr_qureka_banner);
        ImageView banner = findViewById(R.id.qureka_banner);

        // The banner type is compared ignoring case; any value other than the three listed, or null
        // when no config came, shows no banner.
        if ("admob".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            RelativeLayout admob_Qureka = findViewById(R.id.admob_qureka_banner);
            RelativeLayout adcontainerView = findViewById(R.id.banner_admob_View);
            adManager.loadBannerAd(adcontainerView, this, qurekaBanner, admob_Qureka);

        } else if ("qureka".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            rrQureka.setVisibility(View.VISIBLE);
            AdFlowHelper.init(this);
            AdFlowHelper.showQurekaBanner(this, banner);
        } else if ("fb".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            LinearLayout adFacebook = findViewById(R.id.Fb_banner);
            RelativeLayout rrFacebook = findViewById(R.id.fb_qureka_banner);
            ImageView fbQurekaBanner = findViewById(R.id.fbqureka_banner);

            AdFlowHelper.init(this);
            AdFlowHelper.showFbBanner(this, adFacebook, rrFacebook, fbQurekaBanner);
        }
        // Order matters here: pictures and currentPosition must be set before loadFavorites, which
        // builds the adapter from them and selects the start page. The page listener is added
        // before that.
        favoriteStore = FavoriteStore.getInstance(this);
        pictures = GalleryMedia.pictureBuffer;
        // Defaults to 0 and is used unchecked as an index into pictures.
        currentPosition = getIntent().getIntExtra("pos", 0);
        fromFavorites = getIntent().getBooleanExtra("IsFavList", false);
        initListeners();
        loadFavorites();
        subscribeImageAdded();
        registerDeleteLauncher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the ImageAddedEvent subscription, which subscribeImageAdded registered against
        // this activity.
        EventBus.getInstance().unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("MYTAG", "ErrorNo: onResume:");

    }

    /**
     * First clears every favorite flag, then for each stored path marks the first picture whose
     * path matches, ignoring case; pictures with a null or empty path are skipped. For example, a
     * stored "/a/X.jpg" marks a picture at "/a/x.jpg". Finally it rebuilds the pager and the heart
     * icon.
     */
    private void loadFavorites() {
        List<String> favoriteList = favoriteStore.getFavoriteList();
        // The buffer is shared, so flags set elsewhere are reset before stored favorites are
        // applied again.
        for (int i = 0; i < pictures.size(); i++) {
            pictures.get(i).setFavorite(false);
        }
        if (favoriteList != null && favoriteList.size() != 0) {
            for (int i = 0; i < favoriteList.size(); i++) {
                for (int j = 0; j < pictures.size(); j++) {
                    if (pictures.get(j).getFilePath() != null && !pictures.get(j).getFilePath().equalsIgnoreCase("")) {
                        if (favoriteList.get(i).equalsIgnoreCase(pictures.get(j).getFilePath())) {
                            pictures.get(j).setFavorite(true);
                            // Stops after the first match, so if the same path appears twice in
                            // pictures, only its first entry is marked.
                            break;
                        }
                    }
                }
            }
        }
        refreshPager();
        updateFavoriteIcon();
    }

    private void registerDeleteLauncher() {
        // On RESULT_OK the system has deleted the file. The callback then drops the pager's
        // current item, rebuilds the adapter, posts the requested paths and moves to a
        // neighbouring page.
        deleteRequestLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    int currentItem = binding.imagePager.getCurrentItem();
                    // Guards against an empty list or an index past its end before removing.
                    if (pictures != null && currentItem >= 0) {
                        if (pictures.size() > currentItem) {
                            pictures.remove(binding.imagePager.getCurrentItem());
                        }
                    }

                    pagerAdapter.notifyDataSetChanged();
                    // Installing a new adapter makes the pager rebuild its pages from the
                    // shortened list, rather than relying on notifyDataSetChanged alone.
                    pagerAdapter = new FullScreenPagerAdapter(ImageShowActivity.this, pictures, ImageShowActivity.this);
                    binding.imagePager.setAdapter(pagerAdapter);

                    EventBus.getInstance().post(new DeletedFilesEvent(deletedPaths));
                    // Next-page rule: stay on the same index if a later picture exists, leave if
                    // the list is empty, otherwise step back one. With 5 pictures, removing index
                    // 2 leaves 4, and 2 < 3 keeps index 2. Removing index 3 gives 3 < 3, which is
                    // false, so the pager goes to index 2.
                    if (pagerPosition < (pictures.size() - 1)) {

                        currentPosition = pagerPosition;
                        binding.imagePager.setCurrentItem(pagerPosition);
                        binding.imageTitle.setText(pictures.get(binding.imagePager.getCurrentItem()).getFileName());
                    } else if (pictures.size() == 0) {
                        // Nothing is left to show, so the viewer closes.
                        onBackPressed();
                    } else {
                        // Catches a failure of the title lookup after stepping back.
                        try {
                            currentPosition = pagerPosition - 1;
                            binding.imagePager.setCurrentItem(pagerPosition - 1);
                            binding.imageTitle.setText(pictures.get(binding.imagePager.getCurrentItem()).getFileName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                    // The user declined the request; the list stays as it is.
                }
            }
        });
    }

    /**
     * Reads the stored list, appends the path without checking for duplicates and writes the list
     * back; a null stored list starts as empty.
     */
    private void addFavorite(String path) {

        List<String> list = favoriteStore.getFavoriteList();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(path);
        favoriteStore.setFavoriteList(list);
    }

    /**
     * Removes only the first entry that matches the path ignoring case, skipping null or empty
     * entries. The list is written back even when nothing matched, so a null stored list becomes
     * an empty one.
     */
    private void removeFavorite(String path) {
        List<String> list = favoriteStore.getFavoriteList();
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && !list.get(i).equalsIgnoreCase("")) {
                if (list.get(i).equalsIgnoreCase(path)) {
                    list.remove(i);
                    break;
                }
            }
        }
        favoriteStore.setFavoriteList(list);

    }

    /**
     * Fills the detail dialog for the pager's current picture with format, size, last-modified
     * time, pixel size and path. The time goes into txt_time, and the duration row is hidden.
     */
    private void showDetailDialog() {
        try {
            final Dialog detailDialog = new Dialog(this, R.style.WideDialog);
            detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            detailDialog.setCancelable(true);
            detailDialog.setContentView(R.layout.activity_iosdialog);
            detailDialog.setCanceledOnTouchOutside(true);
            detailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            TextView format = detailDialog.findViewById(R.id.txt_format);
            TextView duration = detailDialog.findViewById(R.id.txt_time);
            TextView resolution = detailDialog.findViewById(R.id.txt_resolution);
            TextView size = detailDialog.findViewById(R.id.txt_file_size);
            TextView path = detailDialog.findViewById(R.id.txt_path);
            LinearLayout durationLay = detailDialog.findViewById(R.id.duration_lay);
            durationLay.setVisibility(View.GONE);
            TextView ok = detailDialog.findViewById(R.id.btn_ok);
            TextView title = detailDialog.findViewById(R.id.txt_title);
            title.setText(pictures.get(binding.imagePager.getCurrentItem()).getFileName());
            File file = new File(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
            // If the file is missing, only the title and path are filled; the other fields keep
            // their layout text.
            if (file.exists()) {
                format.setText(GalleryMedia.getMimeType(pictures.get(binding.imagePager.getCurrentItem()).getFilePath()));
                size.setText(Formatter.formatShortFileSize(this, file.length()));
                // Prints e.g. "Mar 05, 2021 02:30 PM": the 12-hour value, followed by the AM/PM
                // marker.
                String dateTime = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.ENGLISH)
                        .format(file.lastModified());
                duration.setText(dateTime);
                try {
                    // Only the picture's bounds are decoded.
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    // With inJustDecodeBounds, BitmapFactory returns no bitmap and only sets
                    // outWidth and outHeight. These are -1 when the file can't be decoded, so the
                    // text then reads "-1X-1".
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(pictures.get(binding.imagePager.getCurrentItem()).getFilePath(), bounds);
                    resolution.setText(bounds.outWidth + "X" + bounds.outHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                    resolution.setText("--");
                }
            }
            path.setText(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailDialog.dismiss();
                }
            });
            detailDialog.show();
        } catch (Exception e) {
            // Any failure, such as new File receiving a null path, means no dialog is shown and
            // only a stack trace is printed.
            e.printStackTrace();
        }

    }

    /**
     * The subscription is registered against this activity and dropped in onDestroy; an error on
     * the stream is rethrown as a RuntimeException.
     */
    private void subscribeImageAdded() {
        // Events are taken off an io scheduler and delivered on the main thread, so onImageAdded
        // can touch views. distinctUntilChanged drops an event equal, by ImageAddedEvent.equals,
        // to the one before it.
        EventBus.getInstance().addSubscription(this, EventBus.getInstance()
                .toObservable(ImageAddedEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new Consumer<ImageAddedEvent>() {

                    @Override
                    public final void accept(ImageAddedEvent event) {
                        onImageAdded(event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throw new RuntimeException(throwable);
                    }
                }));
    }

    private void confirmDelete() {
        // Captured now, so the page index when delete was pressed is the one used later in the
        // dialog or the request callback.
        final int position = binding.imagePager.getCurrentItem();
        pagerPosition = position;
        // A new list per attempt keeps paths from an earlier request out of this one's event.
        deletedPaths = new ArrayList<String>();

        // Two paths: when a system delete request is required, the launcher callback finishes the
        // work; otherwise a yes/no dialog leads to deleteCurrentImage.
        if (DeleteRequestHelper.isDeleteRequestRequired()) {
            // Keep track of what we want to delete
            deletedPaths.add(pictures.get(position).getFilePath());

            IntentSender intentSender = DeleteRequestHelper.createDeleteRequest(deletedPaths, ImageShowActivity.this);
            // A null sender means no request and no message: the picture stays in the list.
            if (intentSender != null) {
                deleteRequestLauncher.launch(
                        new IntentSenderRequest.Builder(intentSender).build()
                );
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.delete_image));
            // Not cancelable, so the dialog closes only through yes or no.
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteCurrentImage(position, dialog, which);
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

    // Returns a file in destinationDir that does not exist yet, numbering the name on a clash.
    private File uniqueFile(int copyCount, File destinationDir, String newName) {
        File file = new File(destinationDir, newName);
        // Each clash inserts "(n)" before the last dot and tries again. For example, "photo.jpg"
        // becomes "photo(1).jpg". If that also exists, the numbered name gets another suffix:
        // "photo(1)(2).jpg".
        if (file.exists()) {
            int nextCount = copyCount + 1;
            // indexOf > 0 puts the number at the end of a name whose only dot is its first
            // character, so ".nomedia" becomes ".nomedia(1)".
            if (newName.indexOf(".") > 0) {
                newName = newName.substring(0, newName.lastIndexOf(".")) + "(" + nextCount + ")" + newName.substring(newName.lastIndexOf("."));
            } else {
                newName = newName + "(" + nextCount + ")";
            }
            return uniqueFile(nextCount, destinationDir, newName);
        }
        return file;
    }

    /**
     * Copies the picture at currentPosition into GalleryMedia.privateDataDir and drops it from
     * favorites. Then it either asks the system to delete the original or removes the picture from
     * the list at once.
     */
    private void moveToPrivateFolder() {
        File privateDir = new File(GalleryMedia.privateDataDir);
        if (!privateDir.exists())
            privateDir.mkdirs();
        // Saved before the list changes, so the next-page rule below can use it.
        int oldPosition = currentPosition;
        ArrayList<String> list = new ArrayList<>();
        File source = new File(pictures.get(currentPosition).getFilePath());
        try {
            // A failed copy leaves the picture where it is, in favorites and in the list.
            moveFile(source, privateDir);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(ImageShowActivity.this, getResources().getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // Holds the original path for the DeletedFilesEvent posted below.
        list.add(source.getPath());
        removeFavorite(source.getPath());
        // When a system delete request is needed and the original could not be deleted directly,
        // it is removed through requestDelete, and the list is updated in the launcher's callback.
        if (DeleteRequestHelper.isDeleteRequestRequired() && source.exists()) {
            if (privateDir.exists()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestDelete();
                    }
                });
            }
        } else {

            // Reached when no system request is needed or the original no longer exists. The
            // picture is dropped from the list at once and reported as deleted.
            pictures.remove(binding.imagePager.getCurrentItem());
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter = new FullScreenPagerAdapter(ImageShowActivity.this, pictures, ImageShowActivity.this);
            binding.imagePager.setAdapter(pagerAdapter);

            EventBus.getInstance().post(new DeletedFilesEvent(list));
            // Same next-page rule as the delete callback, using the index saved before the move.
            if (oldPosition < pictures.size() - 1) {
                currentPosition = oldPosition;
                binding.imagePager.setCurrentItem(oldPosition);
                binding.imageTitle.setText(pictures.get(binding.imagePager.getCurrentItem()).getFileName());
            } else if (pictures.size() == 0) {
                onBackPressed();
            } else {
                try {
                    currentPosition = oldPosition - 1;
                    binding.imagePager.setCurrentItem(oldPosition - 1);
                    binding.imageTitle.setText(pictures.get(binding.imagePager.getCurrentItem()).getFileName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Installs a fresh adapter over pictures, selects currentPosition and sets the title. Any
     * exception, such as an empty list or an index past the end, is swallowed and leaves the title
     * unchanged.
     */
    private void refreshPager() {
        try {
            pagerAdapter = new FullScreenPagerAdapter(ImageShowActivity.this, pictures, ImageShowActivity.this);
            binding.imagePager.setAdapter(pagerAdapter);
            binding.imagePager.setCurrentItem(currentPosition);
            binding.imageTitle.setText(pictures.get(currentPosition).getFileName());
        } catch (Exception e) {
        }
    }

    private void initListeners() {
        // Every button below acts on the pager's current item, which this listener mirrors into
        // currentPosition.
        binding.imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                binding.imageTitle.setText(pictures.get(currentPosition).getFileName());
                updateFavoriteIcon();
            }
        });
        binding.imageFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Toggles the favorite. Unfavoriting updates the icon, the flag and the store; in
                // favorites mode it also removes the picture and posts FileFavoriteRemovedEvent.
                if (pictures.get(binding.imagePager.getCurrentItem()).isFavorite()) {
                    binding.imageFavourite.setImageDrawable(ContextCompat.getDrawable(ImageShowActivity.this, R.drawable.ic_heart_unfill));
                    pictures.get(binding.imagePager.getCurrentItem()).setFavorite(false);
                    removeFavorite(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
                    if (fromFavorites) {
                        // Index and path are taken before the removal shifts the list.
                        int removedPosition = binding.imagePager.getCurrentItem();
                        ArrayList<String> list = new ArrayList<>();
                        list.add(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
                        pictures.remove(binding.imagePager.getCurrentItem());
                        pagerAdapter.notifyDataSetChanged();
                        pagerAdapter = new FullScreenPagerAdapter(ImageShowActivity.this, pictures, ImageShowActivity.this);
                        binding.imagePager.setAdapter(pagerAdapter);
                        EventBus.getInstance().post(new FileFavoriteRemovedEvent(list));
                        // Same next-page rule as deletion. updateFavoriteIcon runs because the
                        // newly shown picture may have a different flag.
                        if (removedPosition < pictures.size() - 1) {
                            currentPosition = removedPosition;
                            binding.imagePager.setCurrentItem(removedPosition);
                            updateFavoriteIcon();
                            binding.imageTitle.setText(pictures.get(binding.imagePager.getCurrentItem()).getFileName());
                            return;
                        } else if (pictures.size() == 0) {
                            onBackPressed();
                            return;
                        } else {
                            try {
                                currentPosition = removedPosition - 1;
                                binding.imagePager.setCurrentItem(removedPosition - 1);
                                updateFavoriteIcon();
                                binding.imageTitle.setText(pictures.get(binding.imagePager.getCurrentItem()).getFileName());
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                    return;
                }
                // Not yet a favorite: fill the heart, set the flag and append the path to the
                // store.
                binding.imageFavourite.setImageDrawable(ContextCompat.getDrawable(ImageShowActivity.this, R.drawable.ic_heart_fill));
                pictures.get(binding.imagePager.getCurrentItem()).setFavorite(true);
                addFavorite(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());


            }
        });
        binding.imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                File fileWithinMyDir = new File(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for the app. getUriForFile throws IllegalArgumentException for a file
                // outside that provider's paths, and this call sits outside the try below.
                Uri photoURI = FileProvider.getUriForFile(ImageShowActivity.this,
                        getApplicationContext().getPackageName() + ".provider", fileWithinMyDir);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                try {
                    // If starting the chooser fails, the not_supported message is shown instead.
                    ImageShowActivity.this.startActivity(Intent.createChooser(intent, "Share Image"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ImageShowActivity.this, ImageShowActivity.this.getResources().getString(R.string.not_supported), Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.imageDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showDetailDialog();
            }
        });
        binding.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                confirmDelete();
            }
        });
        binding.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.imageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startEditShowActivity(view);
            }
        });
        binding.imageOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Menu items from menu_image are handled by onOptionMenuItem.
                PopupMenu popup = new PopupMenu(ImageShowActivity.this, view);
                popup.getMenuInflater().inflate(R.menu.menu_image, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public final boolean onMenuItemClick(MenuItem menuItem) {
                        return onOptionMenuItem(menuItem);
                    }
                });
                popup.show();
            }
        });
    }

    // Copies the file into targetLocation under a free name, then removes the original.
    private void moveFile(File file, File targetLocation) throws IOException {
        // uniqueFile starts at 0, so an existing file in the target folder is never overwritten.
        File cacheFile = uniqueFile(0, targetLocation, file.getName());
        try (FileChannel outputChannel = new FileOutputStream(cacheFile).getChannel()) {

            try (FileChannel inputChannel = new FileInputStream(file).getChannel()) {
                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            }
            // Deletes the original, with FileUtils.deleteFile as a second attempt. Failures are
            // ignored here; moveToPrivateFolder later checks source.exists() to tell whether the
            // original is still there.
            file.delete();
            try {
                FileUtils.deleteFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both the old and new paths are scanned so the media index reflects the removed
            // original and the new copy; the completion callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{file.getPath(), cacheFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    onMoveScanCompleted(path, uri);
                }
            });
        }
    }

    public static void onMoveScanCompleted(String path, Uri uri) {
    }

    /**
     * Sets the heart from the flag of the picture at currentPosition. On an empty list the icon is
     * left as it is.
     */
    public void updateFavoriteIcon() {
        if (pictures != null && pictures.size() > 0) {
            if (pictures.get(currentPosition).isFavorite()) {
                binding.imageFavourite.setImageResource(R.drawable.ic_heart_fill);
            } else {
                binding.imageFavourite.setImageResource(R.drawable.ic_heart_unfill);
            }
        }
    }


    @Override
    public void onImageToolbar(View v) {
        // If either bar is showing, both are hidden; only when both are hidden are both shown
        // again.
        if (binding.bottomLayout.getVisibility() == View.VISIBLE || binding.topLayout.getVisibility() == View.VISIBLE) {
            binding.topLayout.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);
        } else {
            binding.topLayout.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by moveToPrivateFolder when the copied original still exists. The launcher callback
     * registered in onCreate removes the picture once the user agrees; a null sender only shows an
     * error toast.
     */
    public void requestDelete() {
        pagerPosition = currentPosition;
        deletedPaths = new ArrayList<>();
        deletedPaths.add(pictures.get(currentPosition).getFilePath());
        IntentSender intentSender = DeleteRequestHelper.createDeleteRequest(deletedPaths, ImageShowActivity.this);
        if (intentSender != null) {
            deleteRequestLauncher.launch(
                    new IntentSenderRequest.Builder(intentSender).build()
            );
        } else {
            Toast.makeText(ImageShowActivity.this, getResources().getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }
    }


    public void startEditShowActivity(View view) {
        File file = new File(GalleryMedia.galleryDir);
        if (!file.exists())
            file.mkdirs();
        // The name is "IMG_" plus hour, minute and second, then the day and month without padding
        // and a two-digit year.
        String path = file.getPath() + "/IMG_" + new SimpleDateFormat("HHmmss_dMyy", Locale.ENGLISH).format(new Date()) + ".jpeg";
        // The folder is created and the name built even for an empty list, but the editor is
        // started only when there is a picture.
        if (pictures != null && pictures.size() > 0) {
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("imagePath", pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
            intent.putExtra("outputPath", path);
            startActivity(intent);
        }
    }

    /**
     * Ignores an empty path or a file that doesn't exist. A new picture goes to the front, so
     * every other index shifts up by one. currentPosition++ keeps the same picture in view: if
     * index 3 was shown, it is now index 4, and refreshPager selects it.
     */
    public void onImageAdded(ImageAddedEvent event) {
        if (event.getFilePath() != null && !event.getFilePath().equalsIgnoreCase("")) {
            File newPictureFile = new File(event.getFilePath());
            if (newPictureFile.exists()) {
                PictureData data = new PictureData();
                data.setFilePath(newPictureFile.getPath());
                data.setFileName(newPictureFile.getName());
                data.setFolderName(event.getFolderName());
                pictures.add(0, data);
                pagerAdapter.notifyDataSetChanged();
                currentPosition++;
                refreshPager();
            }
        }
    }

    /**
     * Precondition: deletedPaths must already exist, which confirmDelete ensures before showing
     * the dialog. The method removes the MediaStore row whose DATA column equals the picture's
     * absolute path, then updates the list and the pager.
     */
    public void deleteCurrentImage(int position, DialogInterface dialog, int id) {
        File file = new File(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
        String pictureFilePath = new File(pictures.get(binding.imagePager.getCurrentItem()).getFilePath()).getAbsolutePath();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + " = ?", new String[]{pictureFilePath}, null);
        // When no row matches, nothing is deleted through the resolver, but the picture is still
        // dropped from the list below.
        if (cursor.moveToFirst()) {
            long mediaId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    mediaId);
            contentResolver.delete(deleteUri, null, null);
        }
        cursor.close();
        deletedPaths.add(file.getPath());
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                onDeleteScanCompleted(path, uri);
            }
        });
        Log.e("TAG471", "deleteDialog: " + binding.imagePager.getCurrentItem());
        // Removes the pager's current item; position is used only to choose the page that follows.
        pictures.remove(binding.imagePager.getCurrentItem());
        pagerAdapter.notifyDataSetChanged();

        pagerAdapter = new FullScreenPagerAdapter(ImageShowActivity.this, pictures, ImageShowActivity.this);
        binding.imagePager.setAdapter(pagerAdapter);


        EventBus.getInstance().post(new DeletedFilesEvent(deletedPaths));
        // Next-page rule as elsewhere: with 3 pictures and position 0, 0 < 1 keeps index 0.
        // Deleting the last of 3 steps back to index 1.
        if (position < (pictures.size() - 1)) {

            currentPosition = position;
            binding.imagePager.setCurrentItem(position);
            binding.imageTitle.setText(pictures.get(binding.imagePager.getCurrentItem()).getFileName());
        } else if (pictures.size() == 0) {
            onBackPressed();
        } else {
            try {
                currentPosition = position - 1;
                binding.imagePager.setCurrentItem(position - 1);
                binding.imageTitle.setText(pictures.get(binding.imagePager.getCurrentItem()).getFileName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onDeleteScanCompleted(String path, Uri uri) {
    }

    public boolean onOptionMenuItem(MenuItem item) {
        // Only the move-to-private item does anything, and every item returns true. Without a
        // password, PasswordActivity is opened and this viewer finishes.
        if (item.getItemId() == R.id.nav_move_private) {
            if (favoriteStore.isPasswordSet(ImageShowActivity.this)) {
                moveToPrivateFolder();
            } else {
                Intent intent = new Intent(getApplicationContext(), PasswordActivity.class);
                startActivity(intent);
                finish();
            }
            Log.e("ImageShowActivity", "initListener set Pass: " + favoriteStore.isPasswordSet(ImageShowActivity.this));
        }
        return true;
    }
}
