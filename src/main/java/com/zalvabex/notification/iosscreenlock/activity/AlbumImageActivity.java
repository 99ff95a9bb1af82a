/*
 * Shows the pictures of the static selectedAlbum in a three-column grid and lets the user select
 * some of them to share, delete, copy or move to another album folder. pictureItems holds the same
 * PictureData objects as selectedAlbum.getPictureData(), so flags set through the grid are seen
 * when the album list is edited. Each change edits the album list first, then refills pictureItems
 * and refreshes. Copy and move run on a worker thread and return through runOnUiThread to post an
 * AlbumUpdateEvent. Deletion goes through a system request answered in deleteLauncher or through
 * an in-app confirm, and EventBus delete events drop matching paths from the album.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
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
import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.AdFlowHelper;
import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityAlbumImageBinding;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import app.adapter.AlbumSelectAdapter;
import app.adapter.MediaGridAdapter;
import base.BaseActivity;
import app.bus.EventBus;
import io.reactivex.functions.Consumer;
import app.event.AlbumUpdateEvent;
import app.event.DeleteFilesEvent;
import app.event.DeletedFilesEvent;
import io.reactivex.schedulers.Schedulers;
import app.schedulers.AppSchedulers;
import util.FileUtils;
import util.DeleteRequestHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class AlbumImageActivity extends BaseActivity {
    /**
     * Holds the paths handed to the system delete request, or the ones deleteSelected deleted. It
     * stays null until deletePhoto first creates it, and deleteLauncher's callback and
     * onDeleteFinished read whatever the latest call left here.
     */
    ArrayList<String> deletePaths;
    /**
     * Index into albumList of the target album picked in the dialog. The value -1 means none is
     * picked, and the OK button then only shows a toast.
     */
    int selectedAlbumIndex = -1;
    /**
     * Set by copyImages and moveImages before their worker thread starts. The tasks read them on
     * that thread, and the finish callbacks read them later on the UI thread.
     */
    String targetFolderPath = "";
    String targetFolderName = "";
    private ActivityAlbumImageBinding binding;
    private MediaGridAdapter pictureAdapter;
    /**
     * Shared with MediaGridAdapter and final, so it is always cleared and refilled in place.
     * Entries that are not PictureData are skipped by every loop over this list and never become
     * selectable.
     */
    final ArrayList<Object> pictureItems = new ArrayList<Object>();
    /**
     * Read only by onDeleteListFinished, after the system delete request has succeeded.
     */
    private boolean deleteFromSystem = false;
    /**
     * Candidate target folders for copy and move, rebuilt by setDialogList. Its AlbumData objects
     * are the ones in GalleryMedia.folderAlbums, so their select flags are shared with that list.
     */
    private ArrayList<AlbumData> albumList;
    /**
     * Replaced by initProgressDialog on every refreshView. copyImages and moveImages change its
     * message before showing it.
     */
    private ProgressDialog progressDialog;
    /**
     * Static and read in onCreate for the title and the pictures, so it must hold the wanted album
     * before this activity starts. The delete, move and event handlers remove entries from its
     * picture list directly.
     */
    public static AlbumData selectedAlbum = new AlbumData();
    /**
     * Created in onCreate through registerDeleteLauncher, because the Activity Result API requires
     * registration before the activity reaches the started state.
     */
    private ActivityResultLauncher<IntentSenderRequest> deleteLauncher;

    /**
     * Only RESULT_OK and RESULT_CANCELED are handled. On OK, updateDeleteImageData drops the paths
     * that deletePhoto put in deletePaths. On cancel, the selection ends. Any other result code
     * changes nothing.
     */
    private void registerDeleteLauncher() {
        deleteLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                new ActivityResultCallback<ActivityResult>() {

                    @Override
                    public void onActivityResult(ActivityResult result) {

                        if (result.getResultCode() == RESULT_OK) {
                            updateDeleteImageData(deletePaths);
                        } else if (result.getResultCode() == RESULT_CANCELED) {
                            exitSelectMode();
                        }
                    }
                }
        );
    }

    /**
     * Opens the target-album picker for a copy or a move. id is the tapped button's id: only
     * R.id.imageCopy means copy, and every other id means move. albumList must already be built by
     * setDialogList.
     */
    @SuppressLint("NotifyDataSetChanged")

    private void showAlbumDialog(@IdRes int id) {
        // When albums are present, the first one is preselected, so OK works without a tap.
        if (albumList == null || albumList.size() == 0) {
            selectedAlbumIndex = -1;
        } else {
            selectedAlbumIndex = 0;
            albumList.get(0).setSelect(true);
        }

        // Builds a title-less, cancelable, centered dialog on a transparent background. Tapping
        // outside dismisses it without calling setDialogList.
        Dialog dialog = new Dialog(this, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_album_select);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        TextView cancel = dialog.findViewById(R.id.btn_cancel);
        TextView ok = dialog.findViewById(R.id.btn_ok);
        TextView textName = dialog.findViewById(R.id.txt_title);
        RecyclerView albumRecycler = dialog.findViewById(R.id.albumRecyclerView);
        LinearLayout noDataLayout = dialog.findViewById(R.id.lout_no_data);
        ImageView addAlbum = dialog.findViewById(R.id.add_album);

        // Only the title text tells copy from move here. The action is chosen again from id when
        // OK is pressed.
        if (id == R.id.imageCopy) {
            textName.setText(getResources().getString(R.string.txt_copy));
        } else {
            textName.setText(getResources().getString(R.string.txt_move));

        }

        // With no candidate folders, the list is hidden and the no-data layout is shown. OK then
        // always reaches the toast branch, because selectedAlbumIndex was set to -1 above.
        if (albumList == null || albumList.size() == 0) {
            albumRecycler.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            albumRecycler.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            Log.e("TAG302", "showAlbumDialog: " + albumList.size());
            AlbumSelectAdapter adapter = new AlbumSelectAdapter(AlbumImageActivity.this, albumList);
            albumRecycler.setLayoutManager(new LinearLayoutManager(AlbumImageActivity.this));
            albumRecycler.setAdapter(adapter);

            // Works as a single-choice toggle. Worked example with album 0 preselected: tapping 2
            // clears 0 and selects 2, giving index 2. Tapping 2 again clears it, giving index -1.
            // Tapping 2 once more takes the other branch, selects it and sets index 2.
            adapter.setOnAlbumClickListener(new AlbumSelectAdapter.OnAlbumClickListener() {
                @Override
                public void onAlbumClick(int position, View v) {

                    // A null album entry ignores the tap.
                    if (albumList.get(position) != null) {
                        if (selectedAlbumIndex == position) {

                            if (albumList.get(position).isSelect()) {
                                albumList.get(position).setSelect(false);
                                adapter.notifyItemChanged(position);

                                selectedAlbumIndex = -1;
                            } else {
                                albumList.get(position).setSelect(true);
                                selectedAlbumIndex = position;
                                adapter.notifyItemChanged(position);
                            }


                        } else {
                            // A different album was tapped, so the previous choice, if any, is
                            // cleared before the tapped one is toggled.
                            if (selectedAlbumIndex != -1) {
                                albumList.get(selectedAlbumIndex).setSelect(false);
                                adapter.notifyItemChanged(selectedAlbumIndex);
                            }

                            if (albumList.get(position).isSelect()) {
                                albumList.get(position).setSelect(false);
                                adapter.notifyItemChanged(position);
                            } else {
                                albumList.get(position).setSelect(true);
                                adapter.notifyItemChanged(position);
                            }
                            selectedAlbumIndex = position;
                        }

                    }
                }
            });
        }


        // Reads the folder name and path before dismissing, then runs the move or the copy. Both
        // show the progress dialog and start a worker thread. Without a choice, the dialog stays
        // open.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedAlbumIndex != -1) {
                    String selectFolderName = albumList.get(selectedAlbumIndex).getTitle();
                    String selectFolderPath = albumList.get(selectedAlbumIndex).getFolderPath();
                    dialog.dismiss();
                    Log.e("TAG438", "onClick: " + albumList.get(selectedAlbumIndex).getFolderPath());

                    if (id != R.id.imageCopy) {
                        moveImages(selectFolderName, selectFolderPath);
                    } else {
                        Log.e("TAG423", "onClick: FolderName--->" + selectFolderName + " FolderPath--->" + selectFolderPath);
                        copyImages(selectFolderName, selectFolderPath);
                    }
                } else {
                    Toast.makeText(AlbumImageActivity.this, "Please select album", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Rebuilding the list resets the select flags that this dialog set on the shared AlbumData
        // objects.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setDialogList();
            }
        });

        addAlbum.setOnClickListener(new AddAlbumClickListener(this, dialog, id));

        dialog.show();
    }

    /**
     * Delivers each DeleteFilesEvent on the main thread, so removeSelectedPictures can touch the
     * views. distinctUntilChanged drops an event equal to the one just before it, and errors are
     * swallowed. The subscription is keyed by this and removed in onDestroy.
     */
    private void subscribeDeleteFilesEvent() {
        EventBus.getInstance().addSubscription(
                this, EventBus.getInstance().toObservable(DeleteFilesEvent.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AppSchedulers.mainThread())
                        .distinctUntilChanged()
                        .subscribe(new Consumer<DeleteFilesEvent>() {
                            @Override
                            public void accept(DeleteFilesEvent event) {
                                removeSelectedPictures(event);
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        })
        );
    }

    /**
     * Uses the same pattern for DeletedFilesEvent, which this activity also posts itself from
     * onDeleteFinished and onDeleteListFinished. Errors are only logged.
     */
    private void subscribeDeletedFilesEvent() {
        EventBus.getInstance().addSubscription(
                this, EventBus.getInstance().toObservable(DeletedFilesEvent.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AppSchedulers.mainThread())
                        .distinctUntilChanged()
                        .subscribe(new Consumer<DeletedFilesEvent>() {
                            @Override
                            public void accept(DeletedFilesEvent event) {
                                removeDeletedPictures(event);

                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.e("", "DisplayDeleteEvent throwable: ");
                            }
                        })
        );
    }

    /**
     * The adapter receives pictureItems itself, so the list must be filled before this runs, as
     * onCreate does. Later refills show up after a notify.
     */
    private void initAdapter() {
        Log.e("", "initAdapter : " + pictureItems.size());
        pictureAdapter = new MediaGridAdapter(AlbumImageActivity.this,pictureItems,

                new MediaGridAdapter.OnMediaClickListener() {
                    // In selection mode a tap toggles the picture. Otherwise it opens the viewer
                    // on that picture.
                    @Override
                    public void onItemClick(int position) {
                        Log.e("TAG661", "onLongClickPicture: onSelectPicture " + position);
                        if (pictureItems.get(position) instanceof PictureData) {
                            PictureData data = (PictureData) pictureItems.get(position);
                            if (data.isCheckboxVisible()) {
                                data.setSelected(!data.isSelected());
                                pictureAdapter.notifyItemChangedAdjusted(position);
                                updateSelectView();
                            } else {
                                // The viewer gets only PictureData entries, so the adapter
                                // position is mapped into that filtered list. Example: for items
                                // [X, P1, P2] where X is not a PictureData, tapping position 2
                                // gives pictures [P1, P2] and pictureIndex 1.
                                ArrayList<PictureData> pictures = new ArrayList<>();
                                int pictureIndex = -1;
                                for (int i = 0; i < pictureItems.size(); i++) {
                                    if (pictureItems.get(i) instanceof PictureData) {
                                        PictureData picture = (PictureData) pictureItems.get(i);
                                        pictures.add(picture);
                                        if (position == i) {
                                            pictureIndex = pictures.size() - 1;
                                        }
                                    }
                                }
                                // The list reaches ImageShowActivity through the static
                                // GalleryMedia.pictureBuffer, a new list each time, while the
                                // extra carries only the start index.
                                GalleryMedia.pictureBuffer = new ArrayList<>();
                                GalleryMedia.pictureBuffer.addAll(pictures);
                                Intent intent = new Intent(AlbumImageActivity.this, ImageShowActivity.class);
                                intent.putExtra("pos", pictureIndex);
                                startActivity(intent);
                            }
                        }
                    }
                    // A long press turns on checkboxes for every picture and selects the pressed
                    // one. updateSelectView then switches the toolbars to selection mode.
                    @Override
                    public void onItemLongClick(int position) {
                        Log.e("TAG661", "onLongClickPicture: " + position);
                        if (pictureItems.get(position) instanceof PictureData) {
                            PictureData data = (PictureData) pictureItems.get(position);
                            for (int i = 0; i < pictureItems.size(); i++) {
                                if (pictureItems.get(i) != null && pictureItems.get(i) instanceof PictureData) {
                                    ((PictureData) pictureItems.get(i)).setCheckboxVisible(true);
                                }
                            }
                            data.setCheckboxVisible(true);
                            data.setSelected(true);
                            refreshView();
                            updateSelectView();
                        }
                    }

                },false);

        // Uses three columns. Items whose view type is 0 or 1 take the whole row of three, and all
        // others take one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(AlbumImageActivity.this, 3, RecyclerView.VERTICAL, false);
        binding.imageRecycler.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (pictureAdapter.getItemViewType(position) == 1 || pictureAdapter.getItemViewType(position) == 0 ? 3 : 1);
            }
        });
        binding.imageRecycler.setAdapter(pictureAdapter);
    }
    /**
     * Wires the toolbar and bottom-bar buttons. Copy and move share showAlbumDialog and differ
     * only by the tapped view id.
     */
    private void initListener() {
        binding.albumBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Leaves selection mode by clearing every flag and restoring the normal toolbar. Unlike
        // exitSelectMode, it always refreshes the grid.
        binding.ivCloseSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < pictureItems.size(); i++) {
                    if (pictureItems.get(i) != null && pictureItems.get(i) instanceof PictureData) {
                        PictureData picture = (PictureData) pictureItems.get(i);
                        picture.setCheckboxVisible(false);
                        picture.setSelected(false);
                    }
                }
                refreshView();
                binding.toolbar.setVisibility(View.VISIBLE);
                binding.selectToolbar.setVisibility(View.GONE);
                binding.loutSelectBottom.setVisibility(View.GONE);
            }
        });
        binding.imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds content URIs for the selected pictures through FileProvider, using the
                // package name plus ".provider" as authority, which must match the provider
                // declared for this app. getUriForFile throws for a file outside that provider's
                // configured paths.
                ArrayList<Uri> uris = new ArrayList<Uri>();
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                for (int i = 0; i < pictureItems.size(); i++) {
                    if (pictureItems.get(i) != null && pictureItems.get(i) instanceof PictureData) {
                        PictureData picture = (PictureData) pictureItems.get(i);
                        if (picture.isSelected()) {
                            uris.add(FileProvider.getUriForFile(AlbumImageActivity.this,getPackageName() + ".provider",
                                    new File(picture.getFilePath())));
                        }
                    }
                }
                shareIntent.setType("*/*");
                // The read grant lets the receiving app open the content URIs. The selection is
                // left as it is after sharing.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(shareIntent, "Share with..."));
            }
        });
        binding.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePhoto();
            }
        });
        binding.imageCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbumDialog(v.getId());
            }
        });
        binding.imageMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbumDialog(v.getId());
            }
        });
    }
    /**
     * The dialog cannot be dismissed by back or by an outside tap. The delete text is the default,
     * and copy and move replace it before showing.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(AlbumImageActivity.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.dailog_delete_image));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    // Returns the moved file, or null when the move fails.
    private File moveFile(File inputFile, File outputDirectory) throws IOException {

        // The file keeps its name in the target folder. A name that a file there already has
        // gets the current time before the extension, so that file is kept.
        File outputFile = new File(outputDirectory, inputFile.getName());
        if (outputFile.isFile()) {
            String name = inputFile.getName();
            // The extension starts at the last dot, unless that dot is the first character.
            // Example: "a.b.jpg" gives "a.b_<millis>.jpg", while ".x" has no extension and becomes
            // ".x_<millis>".
            int dot = name.lastIndexOf(".") > 0 ? name.lastIndexOf(".") : name.length();
            outputFile = new File(outputDirectory, name.substring(0, dot) + "_" + System.currentTimeMillis() + name.substring(dot));
        }
        try {
            // Any exception from opening, copying or closing the channels falls to the outer
            // catch, so the caller sees null rather than an exception.
            FileChannel outChannel = new FileOutputStream(outputFile).getChannel();
            FileChannel inChannel = new FileInputStream(inputFile).getChannel();
            try {

                // Copies from position 0, for the input channel's size, into the new file.
                inChannel.transferTo(0, inChannel.size(), outChannel);
                // The input is closed before deleting, so the file is no longer held open. The
                // second close in finally then has no effect on the already closed channel.
                inChannel.close();
                // Makes two delete attempts. File.delete reports failure by returning false, and
                // the helper call is wrapped so its failure is only printed. moveImageTask later
                // checks whether the original still exists.
                inputFile.delete();
                try {
                    FileUtils.deleteFile(inputFile);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Both the old and the new path go to the media scanner, so the media store can
                // catch up with the move. The callbacks do nothing.
                MediaScannerConnection.scanFile(AlbumImageActivity.this, new String[]{inputFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });

                MediaScannerConnection.scanFile(AlbumImageActivity.this, new String[]{outputFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
                return outputFile;
            } finally {
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            }
        } catch (Throwable t) {
            // Null covers every failure, including errors.
            return null;
        }
    }

    /**
     * Stores the target for the worker thread and shows the progress dialog if it is not already
     * showing. It then runs copyImageTask on a new thread, and the results come back through
     * onCopyFinished.
     */
    public void copyImages(String selectFolderName, String selectFolderPath) {
        targetFolderPath = selectFolderPath;
        targetFolderName = selectFolderName;
        if (progressDialog != null && !progressDialog.isShowing()) {

            progressDialog.setMessage(getResources().getString(R.string.copy_image));
            progressDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyImageTask();
            }
        }).start();
    }

    /**
     * Runs on the UI thread from the confirm dialog's Yes button and deletes the files
     * synchronously there. The PictureData objects are shared by pictureItems and the album list,
     * so flags set in the first loop decide what the second loop removes.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void deleteSelected() {

        if (pictureItems != null) {
            // Loops over a snapshot of the grid list, while the flags it changes sit on the shared
            // objects.
            ArrayList<Object> pictureTempItems = new ArrayList<Object>(pictureItems);
            ArrayList<String> deletePathList = new ArrayList<>();
            ArrayList<String> folderName = new ArrayList<>();
            for (int i = 0; i < pictureTempItems.size(); i++) {

                if (pictureTempItems.get(i) != null && pictureTempItems.get(i) instanceof PictureData) {
                    PictureData data = (PictureData) pictureTempItems.get(i);
                    if (data.isSelected()) {
                        File file = new File(data.getFilePath());

                        String parentName = file.getParentFile().getName();
                        Log.e("TAG1061", "setDeleteFile: " + file);
                        // A successful delete records the path in deletePaths, which
                        // onDeleteFinished posts on the EventBus.
                        if (DeleteRequestHelper.deleteFile(file, getApplicationContext())) {
                            deletePathList.add(data.getFilePath());
                            folderName.add(parentName);
                            // The scan lets the media store learn that the file is gone. The
                            // callback does nothing.
                            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getPath()}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                        }
                                    });
                            deletePaths.add(file.getPath());
                        } else {
                            // A file that could not be deleted leaves the selection, so it stays
                            // in the album and is not posted as deleted.
                            data.setSelected(false);
                            data.setCheckboxVisible(false);
                        }
                        Log.e("TAG461", "setDeleteFile: " + deletePaths.size());
                    } else {
                        // Unselected pictures lose their checkbox. Selected ones keep it until
                        // exitSelectMode runs in onDeleteFinished.
                        data.setCheckboxVisible(false);
                    }
                }
            }

            // Removes from the album list every picture still selected, which after the loop above
            // means the ones whose files were deleted.
            for (int i = 0; i < selectedAlbum.getPictureData().size(); i++) {

                if (selectedAlbum.getPictureData().get(i) != null && selectedAlbum.getPictureData().get(i) instanceof PictureData) {
                    PictureData pictureData = (PictureData) selectedAlbum.getPictureData().get(i);

                    if (pictureData.isSelected()) {
                        // The album holds pictures only, so just the selected one goes.
                        selectedAlbum.getPictureData().remove(i);
                        // A removal shifts the next entry into index i. Stepping back one lets the
                        // loop's i++ come back to that index.
                        i = i - 1;

                    }

                }
            }

            // Rebuilds the grid list from the edited album, so both lists match again.
            pictureItems.clear();
            pictureItems.addAll(selectedAlbum.getPictureData());
            // This method already runs on the UI thread, where runOnUiThread runs the action at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDeleteFinished();
                }
            });
        }
    }

    /**
     * Builds albumList, the copy and move targets, from GalleryMedia.folderAlbums. An album
     * qualifies when its title is non-empty and differs, ignoring case, from the current album's
     * title, and its folder path starts with the external storage root plus "/DCIM/" or
     * "/Pictures/". If the current album has a null or empty title, nothing qualifies and the list
     * stays empty.
     */
    public void setDialogList() {
        albumList = new ArrayList<>();
        String folderName = "";

        if (selectedAlbum != null) {
            folderName = selectedAlbum.getTitle();
        }

        if (GalleryMedia.folderAlbums.size() != 0) {
            // The loop reads a copy of the list, but the AlbumData elements are the same objects.
            ArrayList<AlbumData> data = new ArrayList<>(GalleryMedia.folderAlbums);
            for (int i = 0; i < data.size(); i++) {
                // Because the match is by title, any other folder with the same title as the
                // current album is left out too.
                if (data.get(i) != null && folderName != null && !folderName.equalsIgnoreCase("") && data.get(i).getTitle() != null && !data.get(i).getTitle().equalsIgnoreCase("") && !data.get(i).getTitle().equalsIgnoreCase(folderName)) {
                    if (data.get(i).getFolderPath().startsWith(Environment.getExternalStorageDirectory() + "/DCIM/")
                            || data.get(i).getFolderPath().startsWith(Environment.getExternalStorageDirectory() + "/Pictures/")) {
                        AlbumData albumData = data.get(i);
                        // Clearing the flag here resets any choice left from an earlier dialog.
                        albumData.setSelect(false);
                        Log.e("TAG180", "setDialogList: " + data.get(i).getFolderPath());
                        albumList.add(albumData);
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as copyImages, running moveImageTask on a new thread and ending in
     * onMoveFinished.
     */
    public void moveImages(String selectFolderName, String selectFolderPath) {
        Log.e("TAG452", "setMoveImage: " + selectFolderName + "-----" + selectFolderPath);
        targetFolderPath = selectFolderPath;
        targetFolderName = selectFolderName;
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(getResources().getString(R.string.move_image));
            progressDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                moveImageTask();
            }
        }).start();
    }

    /**
     * Counts the selected pictures and shows the selection toolbars when any are selected. Zero
     * selected leaves selection mode entirely and hides every checkbox. The label is the count
     * followed by the selected string, for example 3 followed by that text.
     */
    public void updateSelectView() {
        int count = 0;
        for (int i = 0; i < pictureItems.size(); i++) {
            if (pictureItems.get(i) != null && pictureItems.get(i) instanceof PictureData) {
                if (((PictureData) pictureItems.get(i)).isSelected()) {
                    count++;
                }
            }
        }
        if (count == 0) {
            binding.toolbar.setVisibility(View.VISIBLE);
            binding.selectToolbar.setVisibility(View.GONE);
            binding.loutSelectBottom.setVisibility(View.GONE);
            exitSelectMode();
        } else {
            binding.toolbar.setVisibility(View.GONE);
            binding.selectToolbar.setVisibility(View.VISIBLE);
            binding.loutSelectBottom.setVisibility(View.VISIBLE);
        }
        binding.textSelect.setText(count + (getResources().getString(R.string.selected)));
    }

    /**
     * Called from deleteLauncher's callback after the system request returns OK. It deletes no
     * files itself. It removes album entries whose path equals one of the given paths, ignoring
     * case, rebuilds the grid list and finishes on the UI thread.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateDeleteImageData(ArrayList<String> deletePaths) {

        // An empty grid list skips everything, including onDeleteListFinished.
        if (pictureItems != null && pictureItems.size() != 0) {
            for (int i = 0; i < deletePaths.size(); i++) {
                for (int j = 0; j < pictureItems.size(); j++) {
                    // j walks the grid list's length but indexes the album list, so it is also
                    // bounded by the album's size.
                    if (j < selectedAlbum.getPictureData().size()) {
                        if (selectedAlbum.getPictureData().get(j) instanceof PictureData) {

                            if (((PictureData) selectedAlbum.getPictureData().get(j)).getFilePath().equalsIgnoreCase(deletePaths.get(i))) {
                                if (j == selectedAlbum.getPictureData().size() - 1) {
                                    selectedAlbum.getPictureData().remove(j);
                                } else {
                                    selectedAlbum.getPictureData().remove(j);

                                }
                                if (j != 0) {
                                    j = j - 1;
                                }
                                // After a match for the last path, the inner loop stops.
                                if (i == deletePaths.size() - 1) {
                                    break;
                                }
                            }
                        }
                    }


                }

            }

            pictureItems.clear();

            Log.e("", "updateDeleteImageData: " + selectedAlbum.getPictureData());
            pictureItems.addAll(selectedAlbum.getPictureData());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDeleteListFinished(deletePaths);
                }
            });
        }
    }

    /**
     * Runs on the worker thread started by copyImages. Each selected picture in the album is
     * unselected and copied into the target folder as "Gallery_" plus its name, for example
     * "IMG_1.jpg" into "<target>/Gallery_IMG_1.jpg". The album list itself is not changed, because
     * the originals stay.
     */
    public void copyImageTask() {
        ArrayList<String> newPaths = new ArrayList<>();
        ArrayList<String> deleteFileList = new ArrayList<>();
        File targetDirectory = new File(targetFolderPath);
        Log.e("TAG481", "copyImage: " + targetDirectory);

        for (int i = 0; i < selectedAlbum.getPictureData().size(); i++) {

            if (selectedAlbum.getPictureData().get(i) != null && selectedAlbum.getPictureData().get(i) instanceof PictureData) {
                PictureData pictureData = (PictureData) selectedAlbum.getPictureData().get(i);

                if (pictureData.isSelected()) {
                    pictureData.setSelected(false);
                    File inputFile = new File(pictureData.getFilePath());
                    File outputFile = new File(targetDirectory.getPath() + "/Gallery_" + inputFile.getName());

                    // The clash check is on the "Gallery_" name, while the fallback name below has
                    // no prefix.
                    if (outputFile.exists()) {
                        String name = inputFile.getName();
                        int dot = name.lastIndexOf(".") > 0 ? name.lastIndexOf(".") : name.length();
                        String baseName = name.substring(0, dot);
                        String extension = name.substring(dot);

                        // On a name clash the copy uses the part before the last dot plus the
                        // current time. For example, "IMG_1.jpg" becomes
                        // "IMG_1_1700000000000.jpg".
                        File updatedFile = new File(targetDirectory.getPath() + "/" + baseName + "_" + System.currentTimeMillis() + extension);
                        try {
                            // A failed copy is only logged, and its path is not added to newPaths.
                            GalleryMedia.copyRecursively(AlbumImageActivity.this, inputFile, updatedFile);
                            newPaths.add(updatedFile.getPath());
                        } catch (IOException e) {
                            Log.e("TAG628", "copyImage: " + e);
                            e.printStackTrace();
                            try {
                                if (deleteFileList.contains(inputFile.getPath())) {
                                    deleteFileList.remove(inputFile.getPath());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.e("TAG266", "addAlbumData: " + e);
                            }
                        }
                    } else {
                        try {
                            GalleryMedia.copyRecursively(AlbumImageActivity.this, inputFile, outputFile);
                            newPaths.add(outputFile.getPath());
                            HomeActivity.picturesPending = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("TAG640", "copyImage: " + e);
                            try {
                                if (deleteFileList.contains(inputFile.getPath())) {
                                    deleteFileList.remove(inputFile.getPath());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.e("TAG283", "addAlbumData: " + ex);
                            }
                        }
                    }
                }
            }
        }

        if (deleteFileList.size() != 0) {
            for (int i = 0; i < deleteFileList.size(); i++) {
                File file = new File(deleteFileList.get(i));
                getContentResolver().delete(FileProvider.getUriForFile(AlbumImageActivity.this,getPackageName() + ".provider", file), null, null);
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    FileUtils.deleteFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MediaScannerConnection.scanFile(AlbumImageActivity.this, new String[]{file.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
            }
        }
        // The lists are handed to the UI thread only after the loop has finished with them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCopyFinished(newPaths, deleteFileList);

            }
        });
    }

    /**
     * Starts deleting the selected pictures. It is called from the delete button and, after a
     * move, for originals that moveFile left in place.
     */
    public void deletePhoto() {
        // A new list is made on every call. The launcher callback and deleteSelected both read this
        // field, so deletePhoto must run first.
        deletePaths = new ArrayList<String>();
        // When the helper says a system delete request is needed, the user confirms in the system
        // dialog and the outcome arrives in deleteLauncher. Otherwise an in-app dialog confirms
        // and deleteSelected deletes directly.
        if (DeleteRequestHelper.isDeleteRequestRequired()) {
            // Collects the selected paths and hides the checkbox of unselected pictures. Selected
            // pictures keep theirs until the request returns.
            for (int i = 0; i < pictureItems.size(); i++) {
                if (pictureItems.get(i) != null && pictureItems.get(i) instanceof PictureData) {
                    PictureData data = ((PictureData) pictureItems.get(i));
                    if (data.isSelected()) {
                        deletePaths.add(data.getFilePath());
                    } else {
                        data.setCheckboxVisible(false);
                    }
                }

            }
            Log.e("TAG1091", "deletePhoto: " + deletePaths.size());

            IntentSender intentSender = DeleteRequestHelper.createDeleteRequest(deletePaths, AlbumImageActivity.this);

            // When no request can be made, an error toast shows and the selection stays as it is.
            if (intentSender != null) {
                deleteLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
            } else {
                Toast.makeText(this, getResources().getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The in-app dialog cannot be cancelled by back or by outside taps. No only closes it
            // and leaves the selection.
            AlertDialog.Builder builder = new AlertDialog.Builder(AlbumImageActivity.this);
            builder.setMessage(getResources().getString(R.string.sure_want_delect));
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    deleteSelected();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Back first leaves selection mode when both selection bars are showing. Only otherwise does
     * it close the screen.
     */
    @Override
    public void onBackPressed() {
        if (binding.selectToolbar.getVisibility() == View.VISIBLE && binding.loutSelectBottom.getVisibility() == View.VISIBLE) {
            exitSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here. The binding must exist before any view access, pictureItems is filled
     * before initAdapter hands it to the adapter, and the delete launcher is registered during
     * creation. setDialogList runs last, so albumList is ready for the first copy or move.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_album_image);


        AdManager adManager = new AdManager(AlbumImageActivity.this);
        ImageView qurekaBannerCloseIcon = findViewById(R.id.ad_qureka_banner);
        RelativeLayout qurekaLayout = findViewById(R.id.rr_qureka_banner);
        ImageView qurekaImage = findViewById(R.id.qureka_banner);

        // The banner kind comes from SplashActivity.bannerAdsCheck, compared ignoring case. Any
        // value other than the three handled shows no banner, while the interstitial below is
        // loaded in every case.
        if ("admob".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            RelativeLayout adsContainer = findViewById(R.id.admob_qureka_banner);
            adManager.loadBannerAd(findViewById(R.id.banner_admob_View), AlbumImageActivity.this, qurekaBannerCloseIcon, adsContainer);

        } else if ("qureka".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            qurekaLayout.setVisibility(View.VISIBLE);
            AdFlowHelper.init(this);
            AdFlowHelper.showQurekaBanner(AlbumImageActivity.this, qurekaImage);

        } else if ("fb".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            LinearLayout fbBanner = findViewById(R.id.Fb_banner);
            RelativeLayout fbQurekaLayout = findViewById(R.id.fb_qureka_banner);
            ImageView fbQurekaImage = findViewById(R.id.fbqureka_banner);
            AdFlowHelper.init(this);
            AdFlowHelper.showFbBanner(this, fbBanner, fbQurekaLayout, fbQurekaImage);

        }

        adManager.loadInterstitialAd(AlbumImageActivity.this);


        Log.e("check90", "onCreate: " + selectedAlbum.getTitle());
        binding.albumTitle.setText(selectedAlbum.getTitle());
        Log.e("", "onCreate: " + selectedAlbum.getPictureData());
        // Adds the album's own PictureData objects, not copies, which lets selection flags reach
        // the album list.
        pictureItems.addAll(selectedAlbum.getPictureData());
        initProgressDialog();
        initAdapter();
        initListener();
        subscribeDeletedFilesEvent();
        subscribeDeleteFilesEvent();
        registerDeleteLauncher();
        setDialogList();
    }


    @Override
    public void onDestroy() {
        // Unsubscribes this from the EventBus, the key that both delete-event subscriptions were
        // added under.
        super.onDestroy();
        EventBus.getInstance().unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the list became empty while another screen was in front, this screen calls
        // onBackPressed as soon as it resumes.
        if (pictureItems.size() == 0) {
            onBackPressed();
        }
    }

    /**
     * Handles DeleteFilesEvent. A type of -1 is ignored, and so are null or empty path lists.
     * Album entries whose path equals a posted path, ignoring case, are removed, and non-null
     * entries are cast to PictureData directly. The grid list is then refilled and refreshed,
     * which leaves through onBackPressed if nothing is left.
     */
    public void removeSelectedPictures(DeleteFilesEvent event) {

        if (event.getType() == -1) {
            return;
        }
        if (event.getPaths() != null && event.getPaths().size() != 0) {
            ArrayList<String> deleteFilePaths = event.getPaths();


            if (selectedAlbum.getPictureData() != null && selectedAlbum.getPictureData().size() != 0) {
                for (int i = 0; i < deleteFilePaths.size(); i++) {

                    for (int j = 0; j < selectedAlbum.getPictureData().size(); j++) {

                        if (selectedAlbum.getPictureData().get(j) != null) {

                            if (((PictureData) selectedAlbum.getPictureData().get(j)).getFilePath().equalsIgnoreCase(deleteFilePaths.get(i))) {
                                selectedAlbum.getPictureData().remove(j);
                                if (j != 0) {
                                    j = j - 1;
                                }


                                if (i == deleteFilePaths.size() - 1) {
                                    break;
                                }

                            }
                        }

                    }

                }
                pictureItems.clear();
                pictureItems.addAll(selectedAlbum.getPictureData());
                refreshView();
            }
        }
    }

    /**
     * Handles DeletedFilesEvent the same way, but without a type filter and with a type check on
     * each entry before the cast. Paths this activity already removed find no match, so its own
     * posts at most trigger a refresh.
     */
    public void removeDeletedPictures(DeletedFilesEvent event) {
        if (event.getPaths() != null && event.getPaths().size() != 0) {
            ArrayList<String> deleteFilePaths = event.getPaths();

            if (selectedAlbum != null && selectedAlbum.getPictureData().size() != 0) {

                for (int i = 0; i < deleteFilePaths.size(); i++) {

                    for (int j = 0; j < selectedAlbum.getPictureData().size(); j++) {

                        if (selectedAlbum.getPictureData().get(j) instanceof PictureData) {

                            if (((PictureData) selectedAlbum.getPictureData().get(j)).getFilePath().equalsIgnoreCase(deleteFilePaths.get(i))) {

                                selectedAlbum.getPictureData().remove(j);
                                if (j != 0) {
                                    j = j - 1;
                                }

                                if (i == deleteFilePaths.size() - 1) {
                                    break;
                                }
                            }
                        }

                    }


                }

                Log.e("", "DisplayDeleteEvent: " + selectedAlbum.getPictureData());
                pictureItems.clear();
                pictureItems.addAll(selectedAlbum.getPictureData());
                refreshView();
            }
        }

    }

    /**
     * Runs on the UI thread after copyImageTask. The AlbumUpdateEvent carries the new paths with
     * the target folder name and path. A copy does not change the source album, and the screen
     * closes afterwards.
     */
    public void onCopyFinished(ArrayList<String> newPaths, ArrayList<String> deleteFileList) {
        Log.e("TAG648", "copyImage: " + newPaths.size() + " selectFolderName-->" + targetFolderName + "selectFolderPath->" + targetFolderPath + "deleteFileList" + deleteFileList);
        EventBus.getInstance().post(new AlbumUpdateEvent(newPaths, targetFolderName, targetFolderPath, deleteFileList));
        Toast.makeText(AlbumImageActivity.this, getResources().getString(R.string.toast_copy_successfully), Toast.LENGTH_SHORT).show();
        exitSelectMode();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AlbumImageActivity.this.finish();

    }

    /**
     * Runs on the UI thread after moveImageTask. If originals were left, the deletePhoto runnable
     * was posted earlier from the same worker thread, so it has already read the selection before
     * exitSelectMode here clears it. The grid list is refilled from the album, from which
     * moveImageTask removed the moved pictures.
     */
    public void onMoveFinished(ArrayList<String> newPaths, ArrayList<String> deleteFileList) {
        EventBus.getInstance().post(new AlbumUpdateEvent(newPaths, targetFolderName, targetFolderPath, deleteFileList));
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Nothing moved: the pictures stay, and the message says so.
        Toast.makeText(AlbumImageActivity.this, getResources().getString(newPaths.isEmpty() ? R.string.txt_error : R.string.toast_move_successfully), Toast.LENGTH_SHORT).show();
        pictureItems.clear();
        pictureItems.addAll(selectedAlbum.getPictureData());
        exitSelectMode();
        AlbumImageActivity.this.refreshView();
        // Rebuilds the targets and clears the dialog flags for the next copy or move.
        AlbumImageActivity.this.setDialogList();

    }

    /**
     * Runs on the UI thread at the end of deleteSelected.
     */
    public void onDeleteFinished() {

        // This activity also receives the event through subscribeDeletedFilesEvent. The paths already
        // removed above find no match there.
        EventBus.getInstance().post(new DeletedFilesEvent(deletePaths));

        // A delete that ends a move (deleteFromSystem) must not cancel a recount asked for before.
        HomeActivity.picturesPending = true;
        exitSelectMode();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // refreshView runs after exitSelectMode. With an empty list it calls onBackPressed, which
        // then finds the selection bars hidden and leaves the screen.
        refreshView();
        // Nothing deleted: the files stay, and the message says so.
        Toast.makeText(AlbumImageActivity.this, getResources().getString(deletePaths.isEmpty() ? R.string.txt_error : R.string.delete_image_successfully), Toast.LENGTH_SHORT).show();

    }

    /**
     * Runs on the UI thread after updateDeleteImageData, with the paths the system request
     * removed, and posts them for other subscribers. This activity's own subscriber finds nothing
     * left to match.
     */
    public void onDeleteListFinished(ArrayList<String> deletedPaths) {

        EventBus.getInstance().post(new DeletedFilesEvent(deletedPaths));

        if (deleteFromSystem) {
            HomeActivity.picturesPending = false;
        } else {
            HomeActivity.picturesPending = true;

        }
        HomeActivity.picturesPending = true;

        exitSelectMode();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Uses the same ordering as onDeleteFinished, so an empty album leaves the screen.
        AlbumImageActivity.this.refreshView();
        Toast.makeText(AlbumImageActivity.this, getResources().getString(R.string.delete_image_successfully), Toast.LENGTH_SHORT).show();
    }


    /**
     * Runs on the worker thread started by moveImages. Each selected picture is moved with
     * moveFile, and each success adds the new and old paths. The pictures still selected
     * afterwards are removed from the album list before onMoveFinished runs.
     */
    public void moveImageTask() {

        ArrayList<String> newPaths = new ArrayList<>();
        ArrayList<String> oldPaths = new ArrayList<>();
        File targetDirectory = new File(targetFolderPath);
        boolean originalsLeft = false;

        if (selectedAlbum.getPictureData() != null && selectedAlbum.getPictureData().size() != 0) {
            for (int i = 0; i < selectedAlbum.getPictureData().size(); i++) {

                if (selectedAlbum.getPictureData().get(i) != null && selectedAlbum.getPictureData().get(i) instanceof PictureData) {
                    PictureData pictureData = (PictureData) selectedAlbum.getPictureData().get(i);

                    if (pictureData.isSelected()) {
                        File inputFile = new File(pictureData.getFilePath());
                        try {
                            // Any failure inside moveFile is caught there and gives null. A
                            // picture that could not be moved is unselected, so it stays in the
                            // album and the delete below leaves its file alone.
                            File movedFile = moveFile(inputFile, targetDirectory);
                            if (movedFile != null) {
                                newPaths.add(movedFile.getPath());
                                oldPaths.add(inputFile.getPath());
                                // Becomes true when at least one original still exists after its
                                // copy was written, meaning moveFile could not delete it.
                                originalsLeft = originalsLeft || inputFile.exists();
                            } else {
                                pictureData.setSelected(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Pictures outside the move lose their checkbox here.
                        pictureData.setCheckboxVisible(false);
                    }
                }
            }

            // deletePhoto reads pictureItems, which this task never edits. The moved pictures are
            // therefore still selected there when it runs on the UI thread. It then asks to delete
            // the originals that moveFile could not delete itself, through the system request or
            // the confirm dialog.
            if (originalsLeft) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only this path sets the flag to true.
                        deleteFromSystem = true;
                        deletePhoto();

                    }
                });
            }
            // Removes the pictures that are still selected, that is the moved ones, from the album
            // list, stepping back after each removal as in deleteSelected.
            for (int i = 0; i < selectedAlbum.getPictureData().size(); i++) {

                if (selectedAlbum.getPictureData().get(i) != null && selectedAlbum.getPictureData().get(i) instanceof PictureData) {
                    PictureData pictureData = (PictureData) selectedAlbum.getPictureData().get(i);

                    if (pictureData.isSelected()) {
                        selectedAlbum.getPictureData().remove(i);
                        i = i - 1;
                    }

                }
            }
        }

        // onMoveFinished receives the new paths and the original paths of the moved pictures.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onMoveFinished(newPaths, oldPaths);

            }
        });
    }

    /**
     * Notifies the adapter of a full change. When the list is empty, it hides the grid and calls
     * onBackPressed. It also builds a fresh progress dialog, so the message set by copy or move
     * does not carry over.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshView() {
        if (pictureAdapter != null) {
            pictureAdapter.notifyDataSetChanged();
        }
        if (binding != null) {
            Log.e("", "refreshView: " + pictureItems.size());
            if (pictureItems.size() == 0) {
                binding.imageRecycler.setVisibility(View.GONE);
                onBackPressed();
            } else {
                binding.imageRecycler.setVisibility(View.VISIBLE);

            }
        }
        initProgressDialog();
    }

    /**
     * Clears the selection and checkbox flags on every picture and restores the normal toolbar,
     * refreshing only when some checkbox was visible. refreshView on an empty list calls
     * onBackPressed, which can call back here. With no pictures isDirty stays false, so that does
     * not loop.
     */
    public void exitSelectMode() {
        boolean isDirty = false;
        for (int i = 0; i < pictureItems.size(); i++) {
            if (pictureItems.get(i) != null && pictureItems.get(i) instanceof PictureData) {
                PictureData data = (PictureData) pictureItems.get(i);
                if (!isDirty) {
                    isDirty = data.isCheckboxVisible();
                }
                data.setCheckboxVisible(false);
                data.setSelected(false);
            }
        }
        if (isDirty) {
            refreshView();
        }
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.selectToolbar.setVisibility(View.GONE);
        binding.loutSelectBottom.setVisibility(View.GONE);
    }
}
