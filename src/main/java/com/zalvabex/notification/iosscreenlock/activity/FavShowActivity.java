/*
 * Shows a list of media files as swipeable pages and acts on the page in view. onCreate copies
 * GalleryMedia.pictureBuffer into pictures, marks each file found in FavoriteStore as a favorite
 * and builds the pager. The FavoritePagerAdapter sends the details, favorite, share, delete and
 * move taps back to this activity. File moves run on a new thread through moveFile, and a
 * completion runnable then returns to the UI thread to update favorites, post an EventBus event
 * and rescan the paths. The "type" extra decides what the move action does, and the position field
 * tracks the page in view for the other actions.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.AdFlowHelper;
import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.custom.CustomViewPagerRefreshable;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityFavShowBinding;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.adapter.AlbumSelectAdapter;
import app.adapter.FavoritePagerAdapter;

import util.FileUtils;

import base.BaseActivity;

import app.event.DeletedFilesEvent;
import app.event.FileFavoriteRemovedEvent;
import app.event.StoryChangedEvent;

import app.bus.EventBus;

import util.FavoriteStore;

public class FavShowActivity extends BaseActivity
{
    private ActivityFavShowBinding binding;

    private FavoritePagerAdapter adapter;
    /**
     * Index of the page in view: read from the "pos" extra, updated by onPageSelected and stepped
     * by onPrevious and onNext; moveCurrentPicture and copyCurrentPicture use it to pick their
     * file.
     */
    private int position;
    /**
     * Holds the stored list of favorite paths; addFavorite and removeFavorite read the whole list,
     * change it and write it back.
     */
    FavoriteStore favoriteStore;
    /**
     * Shown when a move starts and dismissed by its completion step or by onMoveFailed; onCreate
     * makes it non-cancelable, so it stays up for the whole move.
     */
    private ProgressDialog progressDialog;
    /**
     * Target album path and name, set by moveToAlbum just before moveCurrentPicture reads the
     * path.
     */
    private String folderPath;
    private String folderName;
    /**
     * From the "type" extra, default 0; passed to the adapter and used by onMoveToPrivate to
     * choose between the private move (0), the album picker (1) and dropping the page (2).
     */
    private int type;

    /**
     * Backing list of the pager; a page goes away when its item is removed here and setupAdapter
     * builds a new adapter over the shorter list.
     */
    ArrayList<PictureData> pictures = new ArrayList<>();
    /**
     * Choices for the album picker, rebuilt by loadAlbums; selectedAlbumIndex points into it.
     */
    List<AlbumData> albums = new ArrayList<>();
    /**
     * Index of the checked album in albums, or -1 when none is checked; onMoveConfirmed refuses to
     * move at -1.
     */
    int selectedAlbumIndex = -1;


    // Move a single file from source to destination directory
    private File moveFile(File source, File destDir) throws IOException {
        // The name comes from uniqueFile, so a file with the same name already in destDir is not
        // overwritten; the new file gets a counter suffix instead.
        File destFile = uniqueFile(0, destDir, source.getName());
        // try-with-resources closes both channels even when the copy throws.
        try (FileChannel outChannel = new FileOutputStream(destFile).getChannel();
             FileChannel inChannel = new FileInputStream(source).getChannel()) {
            // Asks for the whole source, from offset 0 to its size, in one transfer to the
            // destination channel.
            inChannel.transferTo(0, inChannel.size(), outChannel);

            inChannel.close();

            // Deleting the source after the transfer is what turns the copy into a move;
            // FileUtils.deleteFile is also tried, and its failure is only logged.
            source.delete();

            try {
                FileUtils.deleteFile(source);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            inChannel.close();
        }
        // Returned so onFileMoved can record where the file now lives.
        return destFile;
    }
    /**
     * Reads the source file and index on the UI thread before the thread starts, so swiping during
     * the move does not change which file moves. folderPath must already be set by moveToAlbum.
     */
    private void moveCurrentPicture() {
        Log.e("AJ", "selectFolderPath: " + folderPath);
        Log.e("AJ", "selectFolderName: " + folderName);
        progressDialog.show();
        final int currentPosition = position;
        ArrayList<String> added = new ArrayList<>();
        ArrayList<String> removed = new ArrayList<>();

        final File source = new File(pictures.get(position).getFilePath());
        final File destDir = new File(folderPath);
        // The file work runs off the UI thread; onFileMoved posts its result back.
        new Thread(() -> moveInBackground(source, destDir,added,removed,currentPosition)).start();
    }

    /**
     * Clears every favorite flag, then sets it on each picture whose path matches a stored path,
     * ignoring case. The inner break stops at the first match, so if two pictures share a path
     * only the first is flagged. onCreate calls this on the UI thread, so runOnUiThread runs
     * refreshPager at once, and that step needs position already read from the intent.
     */
    private void loadFavorites() {
        List<String> favorites = favoriteStore.getFavoriteList();
        for (int i = 0; i < pictures.size(); i++) {
            pictures.get(i).setFavorite(false);
        }
        if (favorites != null && favorites.size() != 0) {
            for (int i = 0; i < favorites.size(); i++) {
                for (int j = 0; j < pictures.size(); j++) {
                    // Null or empty picture paths never match a stored favorite.
                    if (pictures.get(j).getFilePath() != null && !pictures.get(j).getFilePath().equalsIgnoreCase("")
                            && favorites.get(i).equalsIgnoreCase(pictures.get(j).getFilePath())) {
                        pictures.get(j).setFavorite(true);
                        break;
                    }
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                FavShowActivity.this.refreshPager();
            }
        });
    }

    /**
     * Starts from a new list on each call and copies a snapshot of GalleryMedia.folderAlbums. The
     * copy shares the AlbumData objects, so clearing their select flags here also clears them in
     * the shared list.
     */
    private void loadAlbums() {
        albums = new ArrayList<>();
        // With no source albums, albums stays empty and the picker shows its no-data layout.
        if (GalleryMedia.folderAlbums == null || GalleryMedia.folderAlbums.size()==0)
            return;

        ArrayList<AlbumData> temp = new ArrayList<>(GalleryMedia.folderAlbums);
        for (int i = 0; i < temp.size(); i++)
        {
            // Null entries in the source list are skipped, so indexes in albums can differ from
            // those in the source.
            if (temp.get(i) != null)
            {
                AlbumData item = temp.get(i);
                item.setSelect(false);
                albums.add(item);
            }
        }
    }

    /**
     * Stores the target first because moveCurrentPicture reads folderPath when it builds destDir.
     */
    private void moveToAlbum(String selectFolderName, String selectFolderPath) {
        folderPath = selectFolderPath;
        folderName = selectFolderName;
        moveCurrentPicture();
    }

    /**
     * Returns a File in destDir that does not exist yet by putting a counter before the last dot
     * and trying again. Example: if "photo.jpg" exists it tries "photo(1).jpg", and if that exists
     * too the suffix stacks to "photo(1)(2).jpg", because each round splits the name it already
     * changed. A name without an extension (or with only a leading dot) gets the counter at its
     * end.
     */
    private File uniqueFile(int i, File destDir, String name) {
        File file = new File(destDir, name);
        if (file.exists()) {
            int i2 = i + 1;
            int indexOf = name.indexOf(".");
            // A name whose first dot is past index 0 gets the counter before its last dot, so
            // "a.b.jpg" becomes "a.b(1).jpg"; any other name gets it at its end.
            if (indexOf > 0) {
                String substring = name.substring(0, name.lastIndexOf("."));
                name = substring + "(" + i2 + ")" + name.substring(name.lastIndexOf("."));
            } else {
                name = name + "(" + i2 + ")";
            }
            // Each taken name adds one level of recursion, and i counts the rounds for the suffix
            // number.
            return uniqueFile(i2, destDir, name);
        }
        return file;
    }

    /**
     * Runs on the worker thread started by moveCurrentPicture and passes everything on to
     * onFileMoved.
     */
    private void moveInBackground(File source, File destDir, ArrayList<String> added, ArrayList<String> removed, int index) {

        onFileMoved(source, destDir, added, removed, index);
    }

    /**
     * Runs on the worker thread. added receives the new path for the rescan, and removed is still
     * empty; MoveCompleteRunnable fills it on the UI thread.
     */
    public void onFileMoved(File source, File destDir, ArrayList<String> added, ArrayList<String> removed, int index) {
        try {
            // A failed move leaves the source where it was and in favorites: the completion step
            // does not run, and onMoveFailed says so.
            File moved = moveFile(source, destDir);
            added.add(moved.getPath());
        } catch (IOException e)
        {
            e.printStackTrace();
            // The dialog and toast must be touched on the UI thread, so the failure handler is
            // posted there.
            runOnUiThread(this::onMoveFailed);
            return;
        }


        runOnUiThread(new MoveCompleteRunnable(removed, source, destDir, added, index));
    }
    
    /**
     * Runs on the UI thread after a move to an album. It records the source as removed, drops it
     * from favorites, announces it in DeletedFilesEvent, rescans the source and the moved file and
     * then returns to HomeActivity. The index passed in is not kept.
     */
    class MoveCompleteRunnable implements Runnable {
        /**
         * Receives the source path in run() and is sent in DeletedFilesEvent.
         */
        final ArrayList<String> removedPaths;
        final File sourceFile;
        final File destDir;
        /**
         * Holds the moved file's path, or stays empty, in which case the scan uses destDir.
         */
        final ArrayList<String> addedPaths;

        MoveCompleteRunnable(ArrayList<String> removedPaths, File sourceFile, File destDir, ArrayList<String> addedPaths, int index) {
            this.removedPaths = removedPaths;
            this.sourceFile = sourceFile;
            this.destDir = destDir;
            this.addedPaths = addedPaths;
        }

        @Override
        public void run() {
            this.removedPaths.add(sourceFile.getPath());
            removeFavorite(sourceFile.getPath());
            EventBus.getInstance().post(new DeletedFilesEvent(removedPaths));

            // leave only after both the source and the destination have been scanned
            final int[] counter = new int[1];
            // Scans the old source path and the new file path. The one-element array lets the
            // anonymous listener count callbacks; with one callback per path, the second one ends
            // the wait.
            MediaScannerConnection.scanFile(FavShowActivity.this, new String[]{sourceFile.getPath(), addedPaths.isEmpty() ? destDir.getPath() : addedPaths.get(0)}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String str, Uri uri) {
                    counter[0] = counter[0] + 1;
                    if (counter[0] >= 2) {
                        // The scan callback may arrive off the UI thread, so the dismissal and
                        // navigation are posted.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();

                                // After an album move the screen opens HomeActivity and finishes,
                                // rather than staying on the pager.
                                Intent intent = new Intent(FavShowActivity.this,HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Creates GalleryMedia.privateDataDir if it is missing, then moves the picture at position
     * into it on a new thread. moveFile deletes the source, so the file leaves its old folder.
     */
    public void copyCurrentPicture() {
        progressDialog.show();
        File dir = new File(GalleryMedia.privateDataDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final int currentPosition = this.position;
        // This list is passed on as copyInBackground's removed parameter and becomes
        // CopyCompleteRunnable's removedPaths.
        final ArrayList<String> added = new ArrayList<>();
        final File source = new File(pictures.get(this.position).getFilePath());
        new Thread(new Runnable() {
            @Override
            public final void run() {
                FavShowActivity.this.copyInBackground(source, added, currentPosition);
            }
        }).start();
    }
    /**
     * Runs on the worker thread. The new path is not recorded; only the source path is reported
     * later. On success the completion step is posted to the UI thread.
     */
    public void copyInBackground(File source, ArrayList<String> removed, int index) {
        try {
            moveFile(source, new File(GalleryMedia.privateDataDir));

        } catch (IOException e)
        {
            e.printStackTrace();
            runOnUiThread(this::onMoveFailed);
            return;
        }
        runOnUiThread(new CopyCompleteRunnable(removed, source, index));
    }

    /**
     * A move that failed changes nothing: the dialog closes and a message says so.
     */
    private void onMoveFailed() {
        progressDialog.dismiss();
        Toast.makeText(this, getResources().getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the UI thread after the private move. It records the source as removed, drops it
     * from favorites, rescans the source path, and then removes the page and picks the next one
     * using the index captured when the move began.
     */
    class CopyCompleteRunnable implements Runnable {
        final ArrayList<String> removedPaths;
        final File sourceFile;
        final int index;

        CopyCompleteRunnable(ArrayList<String> removedPaths, File sourceFile, int index) {
            this.removedPaths = removedPaths;
            this.sourceFile = sourceFile;
            this.index = index;
        }

        @Override
        public void run() {
            this.removedPaths.add(this.sourceFile.getPath());
            removeFavorite(this.sourceFile.getPath());
            // With only one path scanned, the first callback already satisfies the check below.
            final int[] counter = new int[1];
            MediaScannerConnection.scanFile(FavShowActivity.this, new String[]{this.sourceFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                @Override
                public void onScanCompleted(String str, Uri uri) {
                    progressDialog.dismiss();
                    counter[0] = counter[0] + 1;
                    if (counter[0] >= 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Removes the page the pager shows when the callback arrives,
                                // while the selection below uses the index captured at the start.
                                // The two normally match because the progress dialog cannot be
                                // cancelled.
                                pictures.remove(binding.imagePager.getCurrentItem());
                                adapter.notifyDataSetChanged();
                                // The old adapter is notified first, then replaced by a new
                                // adapter over the shortened list.
                                setupAdapter();
                                EventBus.getInstance().post(new DeletedFilesEvent(CopyCompleteRunnable.this.removedPaths));
                                // Picks the page after a removal. With 5 items, removing index 1
                                // leaves 4, and 1 < 4 keeps index 1, which now shows the next
                                // item. Removing index 4 leaves 4, so index 3 is selected. An
                                // empty list closes the screen. deleteCurrent, onFavorite and the
                                // type 2 branch of onMoveToPrivate use the same rule.
                                if (index < pictures.size()) {
                                    binding.imagePager.setCurrentItem(index);
                                } else if (pictures.size() != 0) {
                                    try {
                                        binding.imagePager.setCurrentItem(index-1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    onBackPressed();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Treats a missing list as empty and appends the path without checking for duplicates. Adding
     * a path already stored keeps two copies, and removeFavorite takes out only one.
     */
    public void addFavorite(String path) {
        List<String> favorites = favoriteStore.getFavoriteList();
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        favorites.add(path);
        favoriteStore.setFavoriteList(favorites);
    }

    /**
     * Removes only the first entry that matches the path, ignoring case. The list is written back
     * even when nothing matched, so a missing list is stored as an empty one.
     */
    public void removeFavorite(String path) {
        List<String> favorites = favoriteStore.getFavoriteList();
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i) != null && !favorites.get(i).equalsIgnoreCase("") && favorites.get(i).equalsIgnoreCase(path)) {
                favorites.remove(i);
                break;
            }
        }
        favoriteStore.setFavoriteList(favorites);
    }

    /**
     * Preselects the first album whenever any exist, so pressing OK without a tap moves the file
     * to albums[0]. With no albums the index is -1 and OK only shows a prompt. Taps on albums go
     * to onAlbumSelected, OK to onMoveConfirmed and Cancel to onAlbumDialogCancel.
     */
    public void showAlbumPicker() {
        if (albums != null && albums.size() != 0)
        {
            selectedAlbumIndex=0;
            albums.get(0).setSelect(true);
        } else
        {
            selectedAlbumIndex=-1;
        }
        Dialog dialog = new Dialog(FavShowActivity.this, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_album_select);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        final TextView btnCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        final TextView btnOk = (TextView) dialog.findViewById(R.id.btn_ok);

        final RecyclerView recyclerView = dialog.findViewById(R.id.albumRecyclerView);
        LinearLayout loutNoData = (LinearLayout) dialog.findViewById(R.id.lout_no_data);
        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        txtTitle.setText("Move to");
        // Shows either the album list or the empty layout, never both.
        if (albums != null && albums.size() != 0)
        {
            recyclerView.setVisibility(View.VISIBLE);
            loutNoData.setVisibility(View.GONE);

            AlbumSelectAdapter albumSelectAdapter = new AlbumSelectAdapter(this,albums);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(albumSelectAdapter);
            albumSelectAdapter.setOnAlbumClickListener(new AlbumSelectAdapter.OnAlbumClickListener() {
                @Override
                public final void onAlbumClick(int index, View view) {
                    FavShowActivity.this.onAlbumSelected(albumSelectAdapter, index, view);
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoveConfirmed(dialog, view);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAlbumDialogCancel(dialog, view);
            }
        });
        dialog.show();
    }

    /**
     * Requires a checked album. It reads that album's title and folder path, closes the picker,
     * and then starts the move in the background.
     */
    public void onMoveConfirmed(Dialog dialog, View view) {
        if (selectedAlbumIndex == -1)
        {
            Toast.makeText(this, getResources().getString(R.string.please_select_album), Toast.LENGTH_SHORT).show();
            return;
        }

        String selectFolderName = albums.get(selectedAlbumIndex).getTitle();
        String selectFolderPath = albums.get(selectedAlbumIndex).getFolderPath();

        dialog.dismiss();
        moveToAlbum(selectFolderName, selectFolderPath);
    }
    /**
     * Fills an info dialog for the page in view, with the duration row hidden. The whole body sits
     * in a try, so any exception is only logged and no dialog appears.
     */
    public void showFileInfo() {
        try {
            final Dialog dialog = new Dialog(FavShowActivity.this, R.style.WideDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.activity_iosdialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView txtFormat = (TextView) dialog.findViewById(R.id.txt_format);
            TextView txtTime = (TextView) dialog.findViewById(R.id.txt_time);
            TextView txtResolution = (TextView) dialog.findViewById(R.id.txt_resolution);
            TextView txtFileSize = (TextView) dialog.findViewById(R.id.txt_file_size);
            TextView txtpath = (TextView) dialog.findViewById(R.id.txt_path);

            LinearLayout llDuration= (LinearLayout) dialog.findViewById(R.id.duration_lay);
            llDuration.setVisibility(View.GONE);

            TextView btnOk = (TextView) dialog.findViewById(R.id.btn_ok);

            TextView txtTitle = dialog.findViewById(R.id.txt_title);

            // Every field reads the page showing now. Format, size, date and resolution are filled
            // only if the file exists, and a failure to read the size shows "--" as the resolution.
            txtTitle.setText(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
            File f1 = new File(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
            if (f1.exists()) {
                txtFormat.setText(GalleryMedia.getMimeType(pictures.get(binding.imagePager.getCurrentItem()).getFilePath()));
                txtFileSize.setText(Formatter.formatShortFileSize(FavShowActivity.this, f1.length()));
                // The English locale keeps month names fixed whatever the device language; the
                // pattern uses a 12-hour clock with an AM/PM marker.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.ENGLISH);
                String ft = sdf.format(f1.lastModified());
                txtTime.setText(ft);
                try {
                    if (pictures.get(binding.imagePager.getCurrentItem()).isVideo()) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        // The retriever is released whether or not the size could be read.
                        try {
                            retriever.setDataSource(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
                            // A missing height or width entry makes parseInt throw, and the outer
                            // catch then shows "--" as the resolution.
                            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            // Width comes first, so a 1920 by 1080 video shows "1920X1080".
                            txtResolution.setText(width + "X" + height);
                        } finally {
                            retriever.release();
                        }
                    } else {
                        // A picture's resolution comes from its decoded bounds alone.
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        // With inJustDecodeBounds set, decodeFile only fills outWidth and
                        // outHeight and builds no bitmap.
                        bounds.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(pictures.get(binding.imagePager.getCurrentItem()).getFilePath(), bounds);
                        txtResolution.setText(bounds.outWidth + "X" + bounds.outHeight);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    txtResolution.setText("--");
                }
            }
            // The path line is filled even when the file no longer exists.
            txtpath.setText(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());


            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Captures the page in view when the dialog opens and passes it to deleteCurrent as the index
     * for choosing the next page. The dialog is not cancelable, so only Yes or No closes it.
     */
    public void confirmDelete() {
        final int currentItem = binding.imagePager.getCurrentItem();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.are_you_sure_want_to_delete_it));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                FavShowActivity.this.deleteCurrent(currentItem, dialogInterface, i);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Deletes through the content resolver, using a FileProvider URI under the package name plus
     * ".provider", and then through FileUtils.deleteFile, whose failure is only logged. The path
     * is reported as deleted in either case.
     */
    public void deleteCurrent(int currentItem, DialogInterface dialogInterface, int i) {
        ArrayList<String> deleted = new ArrayList<>();
        File source = new File(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
        Uri contentUri = FileProvider.getUriForFile(this, getPackageName()+".provider", source);
        ContentResolver contentResolver = getContentResolver();
        contentResolver.delete(contentUri,null,null);
        try {
            FileUtils.deleteFile(source);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        deleted.add(source.getPath());
        // Rescans the path so the media store drops it; the callback goes to onMediaScanned, which
        // does nothing.
        MediaScannerConnection.scanFile(this, new String[]{source.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String str, Uri uri) {
                onMediaScanned(str, uri);
            }
        });
        // The page is removed at once, without waiting for the scan to finish.
        pictures.remove(binding.imagePager.getCurrentItem());
        adapter.notifyDataSetChanged();
        setupAdapter();
        EventBus.getInstance().post(new DeletedFilesEvent(deleted));
        if (currentItem < pictures.size()) {
            binding.imagePager.setCurrentItem(currentItem);
        } else if (pictures.size() == 0) {
            onBackPressed();
        } else {
            try {
                binding.imagePager.setCurrentItem(currentItem - 1);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds a new FavoritePagerAdapter over the same pictures list and type on each call and puts
     * it on the pager. Callers select the page afterwards, and an exception is only logged.
     */
    public void setupAdapter() {
        try {
            adapter = new FavoritePagerAdapter(this, pictures, type, new FavoritePagerAdapter.PagerActionListener() {
                @Override
                public void onDetail() {
                    showFileInfo();
                }


                    @Override
                    public void onFavorite() {
                        // Unmarking a favorite also removes its page and posts
                        // FileFavoriteRemovedEvent. Marking one only sets the flag and stores the
                        // path, and the page stays.
                        if (pictures.get(binding.imagePager.getCurrentItem()).isFavorite()) {
                            pictures.get(binding.imagePager.getCurrentItem()).setFavorite(false);
                            removeFavorite(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
                            int currentItem = binding.imagePager.getCurrentItem();

                            ArrayList<String> removed = new ArrayList<>();
                            // The path is read before the item is removed, because the same index
                            // then points to the next picture.
                            removed.add(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
                            pictures.remove(binding.imagePager.getCurrentItem());
                            adapter.notifyDataSetChanged();

                            setupAdapter();

                            EventBus.getInstance().post(new FileFavoriteRemovedEvent(removed));
                            if (currentItem < pictures.size()) {
                                binding.imagePager.setCurrentItem(currentItem);
                            } else if (pictures.size() != 0) {
                                try {
                                    binding.imagePager.setCurrentItem(currentItem - 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                onBackPressed();
                            }
                        } else {
                            pictures.get(binding.imagePager.getCurrentItem()).setFavorite(true);
                            addFavorite(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
                        }
                    }

                    @Override
                    public void onBack() {
                        finish();
                    }

                    // Moves one page back and keeps position in step with the pager; on the first
                    // page it does nothing.
                    @Override
                    public void onPrevious() {
                        int idx = position - 1;
                        if (idx >= 0) {
                            position--;
                            binding.imagePager.setCurrentItem(position);
                        }
                    }

                    @Override
                    public void onShare() {

                            // Shares the file in view through a FileProvider URI and a chooser; if
                            // starting it throws, the user sees the not-supported toast.
                            File imageFile = new File(pictures.get(binding.imagePager.getCurrentItem()).getFilePath());
                        Uri photoUri = FileProvider.getUriForFile(FavShowActivity.this, getApplicationContext().getPackageName()+".provider", imageFile);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                        try {
                            FavShowActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                    Toast.makeText(FavShowActivity.this, getResources().getString(R.string.not_supported), Toast.LENGTH_SHORT).show();
                            }

                    }

                    // For type 0 the file goes to the private folder, and for type 1 the album
                    // picker opens. For type 2 no file is touched; the page is only dropped and
                    // StoryChangedEvent is posted. Any other type does nothing.
                    @Override
                    public void onMoveToPrivate() {
                        Log.e("AJ", "FavShowActivity.this.type: type: " + type);
                        if (type == 0) {
                            copyCurrentPicture();
                        } else if (type == 1) {
                            showAlbumPicker();
                        } else if (type == 2) {
                            int currentItem = binding.imagePager.getCurrentItem();
                            ArrayList<String> removed = new ArrayList<>();
                            // The path is read before the item is removed, because the same index
                            // then points to the next picture.
                            removed.add(new File(pictures.get(binding.imagePager.getCurrentItem()).getFilePath()).getPath());
                            pictures.remove(binding.imagePager.getCurrentItem());
                            adapter.notifyDataSetChanged();
                            setupAdapter();
                            EventBus.getInstance().post(new StoryChangedEvent(2, 0, removed));
                            if (currentItem < pictures.size()) {
                                binding.imagePager.setCurrentItem(currentItem);
                            } else if (pictures.size() != 0) {
                                try {
                                    binding.imagePager.setCurrentItem(currentItem - 1);
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            } else {
                                onBackPressed();
                            }
                        }
                    }

                    @Override
                    public void onNext() {
                        // Moves one page forward; with 3 pictures and position 2, idx 3 is not
                        // below 3, so nothing happens.
                        int idx = position + 1;
                        if (idx < pictures.size()) {
                            position++;
                            binding.imagePager.setCurrentItem(position);
                        }
                    }

                    @Override
                    public void onDelete() {
                        confirmDelete();
                    }
                });
                binding.imagePager.setAdapter(adapter);
            }
        catch (Exception exception)
            {
                Log.d("Data", "initAdapter: ====>"+exception.getMessage());
            }

    }
    /**
     * Rebuilds the adapter, then returns the pager to position, because a new adapter does not
     * keep the previous selection.
     */
    public void refreshPager() {
        setupAdapter();
        binding.imagePager.setCurrentItem(position);
        binding.imagePager.setOffscreenPageLimit(0);
    }

    /**
     * The order matters: pictures and position must be set before loadFavorites, because it builds
     * the pager and selects position. The page listener is attached last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fav_show);

        // The banner kind comes from SplashActivity.bannerAdsCheck, compared ignoring case; a
        // value matching none of the three branches shows no banner.
        AdManager adManager = new AdManager(this);
        ImageView adQurekaBanner = findViewById(R.id.ad_qureka_banner);
        RelativeLayout qurekaBannerLayout = findViewById(R.id.rr_qureka_banner);
        ImageView qurekaBanner = findViewById(R.id.qureka_banner);
        if ("admob".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.admob_qureka_banner);
            adManager.loadBannerAd((RelativeLayout) findViewById(R.id.banner_admob_View), FavShowActivity.this, adQurekaBanner, adLayout);
        } else if ("qureka".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            qurekaBannerLayout.setVisibility(View.VISIBLE);
            AdFlowHelper.init(FavShowActivity.this);

            AdFlowHelper.showQurekaBanner(FavShowActivity.this, qurekaBanner);
        } else if ("fb".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            LinearLayout fbBannerLayout = findViewById(R.id.Fb_banner);
            RelativeLayout fbQurekaBannerLayout = findViewById(R.id.fb_qureka_banner);
            ImageView fbQurekaBanner = findViewById(R.id.fbqureka_banner);
            AdFlowHelper.init(FavShowActivity.this);

            AdFlowHelper.showFbBanner(FavShowActivity.this, fbBannerLayout, fbQurekaBannerLayout, fbQurekaBanner);
        }

        favoriteStore = FavoriteStore.getInstance(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.moving));
        progressDialog.setCancelable(false);

        // The list is separate from GalleryMedia.pictureBuffer, so removing pages here leaves that
        // list as it is. The PictureData objects are shared, though, so favorite flags set here
        // show there too.
        pictures.addAll(GalleryMedia.pictureBuffer);

         // Defaults to the first page when the extra is missing.
         position = getIntent().getIntExtra("pos", 0);
         Log.e("FavShowActivity", "onCreate: position- "+position );

        type = getIntent().getIntExtra("type", 0);

        loadFavorites();
        loadAlbums();

        binding.imagePager.setOnPageChangeListener(new CustomViewPagerRefreshable.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int selected) {
                // Keeps position in step with swipes, so moves, onPrevious and onNext start from
                // the page shown.
                position = selected;
            }
        });
    }
    /**
     * Empty target for the scan callback in deleteCurrent.
     */
    public static void onMediaScanned(String str, Uri uri) {
    }

    /**
     * Keeps at most one album checked. For example, with album 0 checked, tapping 2 clears 0,
     * checks 2 and sets the index to 2; tapping 2 again clears it and sets the index to -1. A null
     * album is ignored.
     */
    public void onAlbumSelected(AlbumSelectAdapter albumSelectAdapter, int position, View view) {
        if (albums.get(position) == null)
            return;


        if (selectedAlbumIndex != position) {
            if (selectedAlbumIndex != -1) {
                albums.get(selectedAlbumIndex).setSelect(false);
                albumSelectAdapter.notifyItemChanged(selectedAlbumIndex);
            }
            // A newly tapped album has its flag flipped, and selectedAlbumIndex moves to it in
            // either case.
            if (albums.get(position).isSelect()) {
                albums.get(position).setSelect(false);
            } else {
                albums.get(position).setSelect(true);
            }
            albumSelectAdapter.notifyItemChanged(position);
            selectedAlbumIndex = position;
        } else {
            if (albums.get(position).isSelect()) {
                albums.get(position).setSelect(false);
                albumSelectAdapter.notifyItemChanged(position);
                selectedAlbumIndex = -1;
            } else {
                albums.get(position).setSelect(true);
                selectedAlbumIndex = position;
                albumSelectAdapter.notifyItemChanged(position);
            }
        }
    }
    /**
     * Closes the picker and rebuilds albums, which clears every select flag, so the next picker
     * starts again from its first-album preselection.
     */
    public void onAlbumDialogCancel(Dialog dialog, View view) {
        dialog.dismiss();
        loadAlbums();
    }

}
